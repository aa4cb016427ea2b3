/*
 * Empty package-private class that declares no fields, methods or behavior.
 */
package com.branevex.views;

class PlaceholderTwo {

}
