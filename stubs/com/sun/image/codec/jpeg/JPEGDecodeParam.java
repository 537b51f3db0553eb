/*
 * Compile stand-in for the JDK-internal com.sun.image.codec.jpeg.JPEGDecodeParam, which today's
 * JDKs no longer hold. metadata-extractor's JpegMetadataReader names it in an overload that this
 * program never calls; javac only needs the type to exist.
 */
package com.sun.image.codec.jpeg;

/**
 * Declares no methods, unlike the JDK interface, which declared getters for JPEG tables and
 * markers.
 */
public interface JPEGDecodeParam {
}
