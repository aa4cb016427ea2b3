/*
 * Declares an empty final class with only a public no-argument constructor.
 */
package com.branevex.resources;

public final class ResourceStub
{

    public ResourceStub()
    {
    }
}
