/*
 * A Serializable base class that UserForm and VideoForm extend; it has no members.
 */
package com.app.model.form;

import java.io.Serializable;

public class Form implements Serializable {
}
