package com.app.model.protocol.bean;

/** A group chat's members. */
public class MemberGroup {

}
