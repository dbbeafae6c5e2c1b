/*
 * Passes the collection name "map" to the base service, so its Map documents live there.
 */
package org.ralronia.mongo.service.impl;

import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * Map类型文档的mongo服务，存放在map集合中
 */
@Service
public class MapMongoService extends BaseMongoService<Map> {

    public MapMongoService() {
        super("map");
    }
}
