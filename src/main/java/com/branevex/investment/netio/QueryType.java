/*
 * Selects which bank lookup a loader runs and how many arguments it reads.
 */
package com.branevex.investment.netio;

public enum QueryType {
            
            GET_STATES, 
            
            GET_CITIES, 
            
            GET_BANK_IN_CITY

}
