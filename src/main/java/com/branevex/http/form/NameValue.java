/*
 * Name/value pair; UrlEncodedStreamEntity reads a NameValue's value as a file path and
 * Base64-encodes that file's bytes.
 */
package com.branevex.http.form;

import org.apache.http.NameValuePair;

public class NameValue implements Cloneable, NameValuePair
{
  String name;
  String value;

  public NameValue(String name, String value)
  {
    this.name = name;
    this.value = value;
  }

  @Override
  public String getName()
  {
    return name;
  }

  @Override
  public String getValue()
  {
    return value;
  }
}
