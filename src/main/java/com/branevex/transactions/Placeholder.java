/*
 * Declares an empty package-private class with no members.
 */
package com.branevex.transactions;

class Placeholder {
}
