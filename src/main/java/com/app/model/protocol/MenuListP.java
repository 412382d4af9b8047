package com.app.model.protocol;

/** The chat list's menu. */
public class MenuListP extends BaseProtocol {

}
