package org.ralronia.mongo.controller;

import java.util.Map;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Map类型文档的增删改查接口，路径前缀/map
 */
@RestController
@RequestMapping("/map")
public class MapMongoController extends BaseMongoController<Map> {
}
