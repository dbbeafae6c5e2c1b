package org.ralronia.mongo.dao;

import java.util.Map;

import org.ralronia.mongo.dao.base.IBaseMongoDao;

/**
 * Map类型的mongo操作的dao
 */
public interface IMapMongoDao extends IBaseMongoDao<Map> {
}
