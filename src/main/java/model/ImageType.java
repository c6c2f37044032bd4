package model;

/**
 * Where an image comes from.
 */
public enum ImageType {
    LocalImage
}
