/*
 * Carries one video address; extending Form makes it Serializable.
 */
package com.app.model.form;

public class VideoForm extends Form {

    public String url;
}
