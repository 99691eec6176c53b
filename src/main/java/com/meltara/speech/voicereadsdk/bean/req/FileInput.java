package com.meltara.speech.voicereadsdk.bean.req;

import java.io.File;

/** A file part of a multipart upload: form key, file name, file. */
public class FileInput {
    public final String key;
    public final String filename;
    public final File file;

    /**
     * The sent filename is kept apart from the file, so it may differ from file.getName().
     */
    public FileInput(String key, String filename, File file) {
        this.key = key;
        this.filename = filename;
        this.file = file;
    }
}
