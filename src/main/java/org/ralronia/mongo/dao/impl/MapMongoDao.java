package org.ralronia.mongo.dao.impl;

import java.util.Map;

import org.ralronia.mongo.dao.IMapMongoDao;
import org.ralronia.mongo.dao.base.impl.BaseMongoDao;
import org.springframework.stereotype.Repository;

/**
 * 泛型类型为Map类型的mongodao操作
 */
@Repository
public class MapMongoDao extends BaseMongoDao<Map> implements IMapMongoDao {
}
