/*
 * Reads the system build.prop file from Environment.getRootDirectory() into a Properties table,
 * and answers single-key lookups from it. Each load() call reads the file again, and a key that is
 * absent gives null.
 */
package com.umeng.message.http;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class BuildProperties {
    private final Properties properties = new Properties();

    /**
     * A read failure comes out of load() as an IOException, and try-with-resources closes the
     * stream in both cases.
     */
    private BuildProperties() throws IOException {
        try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
            this.properties.load(in);
        }
    }

    public String getProperty(String name) {
        return this.properties.getProperty(name);
    }

    public static BuildProperties load() throws IOException {
        return new BuildProperties();
    }
}
