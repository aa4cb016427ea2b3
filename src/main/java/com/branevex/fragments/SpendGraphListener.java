/*
 * Marker interface with no methods; SpendGraphFragment keeps a host that implements it.
 */
package com.branevex.fragments;

public interface SpendGraphListener {
}
