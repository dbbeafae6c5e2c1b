/*
 * Supplies a static helper that returns a random version 4 UUID string.
 */
package org.ralronia.util;

import java.util.UUID;

/**
 * 通用工具类
 */
public class CommonUtil {

    /**
     * 生成随机的UUID字符串，用作文档的id
     *
     * @return
     */
    public static String getUUID() {
        return UUID.randomUUID().toString();
    }
}
