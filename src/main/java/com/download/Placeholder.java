/*
 * Empty package-private class with no fields or methods.
 */
package com.download;

class Placeholder {
}
