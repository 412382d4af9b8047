/*
 * A server answer that carries only BaseProtocol's error code and reason.
 */
package com.app.model.protocol;

public class AlbumListP extends BaseProtocol {
}
