/*
 * Declares an empty final class with no fields or methods and only the implicit public no-argument
 * constructor.
 */
package com.branevex.resource;

public final class ResourceTypes
{
}
