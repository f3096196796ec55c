/*
 * Deep-copies a list by writing it to memory with Java serialization and reading it back, so the
 * copy shares no element objects with src.
 */
package com.example.chemai.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * 列表深拷贝（元素须可序列化）
 */
public class IOUtils {
    @SuppressWarnings("unchecked")
    public static <T> List<T> deepCopyList(List<T> src) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            new ObjectOutputStream(bytes).writeObject(src);
            return (List<T>) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (Exception e) {
            // Any failure, such as an element that is not serializable, is rethrown as an
            // unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
