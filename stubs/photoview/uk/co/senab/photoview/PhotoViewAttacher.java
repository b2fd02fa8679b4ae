/**
 * Replaces PhotoView's PhotoViewAttacher. The app only declares a field of this type and never
 * creates or calls one, so the type has no members.
 */
package uk.co.senab.photoview;

public class PhotoViewAttacher {
}
