/*
 * Builds an application/x-www-form-urlencoded body for Apache HttpClient by writing every pair
 * into a temporary file in the app cache, then serving that file as a one-shot stream. Ordinary
 * pairs are URL-encoded; for NameValue pairs the value is read as a file path and the file's bytes
 * are appended as URL-safe Base64 without padding. The constructor does all the writing and fixes
 * the length, writeTo copies the file to the connection, and consumeContent closes the stream and
 * deletes the file. Checked exceptions leave unchecked through rethrowUnchecked.
 */
package com.branevex.http.form;

import android.content.Context;
import android.util.Base64;
import android.util.Base64OutputStream;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.protocol.HTTP;

public class UrlEncodedStreamEntity extends AbstractHttpEntity
{

  static String TAG = "UrlEncFrmStrmEntity";
  private final InputStream content;
  private final long contentLength;

  /**
   * Body file created by the constructor; deleted by consumeContent or when construction fails.
   */
  File tempFile = null;

  public UrlEncodedStreamEntity(Context context, final List <? extends NameValuePair> parameters, String charset)
  {
    OutputStream output = null;
    Writer writer = null;
    try {
      tempFile = File.createTempFile("stream_entity", "tmp", context.getCacheDir());
      output = new FileOutputStream(tempFile);
      writer = new BufferedWriter(new OutputStreamWriter(output));
      // Counts pairs already written, so "&" goes before every pair but the first, e.g. (a,"1 2")
      // then (b,"x") gives a=1+2&b=x.
      int i = 0;
      for (final NameValuePair parameter : parameters) {
        if (parameter instanceof NameValue) {
          final String name = urlEncode(parameter.getName(), charset);
          final String value = parameter.getValue();
          if (i > 0) {
            writer.write("&");
          }
          writer.write(name);
          writer.write("=");
          // The writer is flushed and closed so the buffered "name=" text is in the file before
          // the Base64 bytes are appended through a separate stream.
          writer.flush();
          writer.close();
          // now streaming the file
          output = (OutputStream)new FileOutputStream(tempFile, true);
          InputStream input = new FileInputStream (new File(value));
          // The URL-safe alphabet and no '=' padding keep the encoded text free of '+', '/' and
          // '=', so it goes into the body without URL-encoding.
          Base64OutputStream output64 = new Base64OutputStream(output, Base64.URL_SAFE | Base64.NO_PADDING);
          try {
            byte[] buffer = new byte[2048];
            int count;
            while ((count = input.read(buffer)) > 0)
              output64.write(buffer, 0, count);
          } finally {
            input.close();
          }
          output64.flush();
          // Closing the Base64 stream writes its last partial group and closes the file stream
          // under it, so a fresh appending stream and writer are opened for the pairs that follow.
          output64.close();
          output = (OutputStream)new FileOutputStream(tempFile, true);
          writer = new BufferedWriter(new OutputStreamWriter(output));
        } else {
          final String name = urlEncode(parameter.getName(), charset);
          // A null value is written as an empty one, giving "name=".
          final String value = parameter.getValue() != null ? urlEncode(parameter.getValue(), charset) : "";
          if (i > 0) {
            writer.write("&");
          }
          writer.write(name);
          writer.write("=");
          writer.write(value);
        }
        ++i;
      }
      writer.flush();
      writer.close();
      // The file is read back only after every writer is closed, so its length covers the whole
      // body.
      this.content = new FileInputStream (tempFile);
      this.contentLength = tempFile.length();

      final StringBuilder sb = new StringBuilder();
      // Gives e.g. "application/x-www-form-urlencoded; charset=UTF-8", or HttpCore's default
      // charset when none is passed.
      sb.append(URLEncodedUtils.CONTENT_TYPE);
      sb.append("; charset=");
      final String s = charset != null ? charset : HTTP.DEFAULT_CONTENT_CHARSET;
      sb.append(s);
      setContentType(sb.toString());
    } catch (Throwable t) {
        if (writer != null) {
          try { writer.close(); } catch (Throwable ignored) { }
        }
        if (output != null) {
          try { output.close(); } catch (Throwable ignored) { }
        }
        if (tempFile != null) {
          tempFile.delete();
        }
        throw rethrowUnchecked(t);
    }
  }

  /**
   * A null charset falls back to HttpCore's default; an unknown charset name surfaces as
   * IllegalArgumentException.
   */
  private static String urlEncode(final String content, final String charset) {
    try {
      return URLEncoder.encode(content, (charset != null) ? charset : HTTP.DEFAULT_CONTENT_CHARSET);
    } catch (UnsupportedEncodingException e) {
        throw new IllegalArgumentException(e);
    }
  }

  @Override
  public boolean isRepeatable() {
    // The entity holds one stream over the file, which can be read only once.
    return false;
  }

  @Override
  public long getContentLength() {
    return this.contentLength;
  }

  @Override
  public InputStream getContent() {
    return this.content;
  }

  @Override
  public void writeTo(final OutputStream outstream) {
    try {
      if (outstream == null) {
        throw new IllegalArgumentException("Output stream may not be null");
      }
      InputStream instream = this.content;
      try {
        byte[] tmp = new byte[2048];
        int l;
        if (this.contentLength < 0) {
          // consume until EOF
          while ((l = instream.read(tmp)) != -1) {
            outstream.write(tmp, 0, l);
          }
        } else {
          // consume no more than length
          long remaining = this.contentLength;
          while (remaining > 0) {
            l = instream.read(tmp, 0, (int)Math.min(2048, remaining));
            if (l == -1) {
              break;
            }
            outstream.write(tmp, 0, l);
            remaining -= l;
          }
        }
      } finally {
        // The stream is closed after copying; the file itself is removed by consumeContent.
        instream.close();
      }
    } catch (Throwable t) {
        throw rethrowUnchecked(t);
    }
  }

  @Override
  public boolean isStreaming() {
    return true;
  }

  @Override
  public void consumeContent() {
    try {
      this.content.close();
      tempFile.delete();
    } catch (Throwable t) {
        throw rethrowUnchecked(t);
    }
  }

  @SuppressWarnings({"unchecked"})
  static private <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T { throw (T) throwable; }
}
