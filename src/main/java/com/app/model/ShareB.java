package com.app.model;

public class ShareB {
}
