/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.branevex.transactions;

class EmptyMarker {
}
