/*
 * Generic Mongo service that is itself the DAO: each method forwards to the inherited BaseMongoDao
 * operation with this instance's collection name. The name comes from the constructor or
 * setCollectionName and must be set before any call, because the no-arg constructor leaves it
 * null. update first extracts the document's id, either as a Map entry or as a declared id field,
 * then calls updateById.
 */
package org.ralronia.mongo.service.impl;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.ralronia.mongo.dao.base.impl.BaseMongoDao;
import org.ralronia.mongo.service.IBaseMongoService;
import org.springframework.stereotype.Service;

/**
 * 泛型mongo服务
 * 1.MongoService继承MongoDao,实现了路径的设置
 * 2.参数可以用实体类也可以使用Map
 *
 * @param <T>
 */
@Service
public class BaseMongoService<T> extends BaseMongoDao<T> implements IBaseMongoService<T> {

    /**
     * 存放的表名称
     */
    private String collectionName;

    @Override
    public void add(T param) {
        this.insert(param, collectionName);
    }

    @Override
    public T getInfoById(String id) {
        return this.findById(id, collectionName);
    }

    @Override
    public List<T> getList() {
        return this.findAll(collectionName);
    }

    @Override
    public  List<T> getListByCondition(T param){
        return  this.findByCondition(param,collectionName);
    }

    @Override
    public List<T> getListByCondition(T param, Map order) {
        return this.findByCondition(param,order,collectionName);
    }

    @Override
    public boolean update(T t) {
        try {
            String id = "";
            // Map documents supply the "id" entry; other types supply their own declared id field,
            // read by reflection.
            if (this.getClassType().getTypeName().equals("java.util.Map")){
                // A missing or null id throws NullPointerException, which is not caught here and
                // propagates to the caller.
                id =((Map) t).get("id").toString();
            } else {
                Field idField = t.getClass().getDeclaredField("id");
                idField.setAccessible(true);
                id = idField.get(t).toString();
            }
            this.updateById(id, t, collectionName);
            return true;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        // Reached only when the id field is absent or inaccessible; the controller then reports a
        // failed update.
        return false;
    }

    @Override
    public void deleteById(T param) {
        // Resolves to the two-argument deleteById inherited from the DAO, not to this method, so
        // there is no recursion.
        this.deleteById(param, collectionName);
    }

    @Override
    public void deleteByCondition(T param) {
        this.deleteByCondition(param, collectionName);
    }

    public BaseMongoService() {
    }

    public BaseMongoService(String collectionName) {
        this.collectionName = collectionName;
    }

    public String getCollectionName() {
        return collectionName;
    }

    public void setCollectionName(String collectionName) {
        this.collectionName = collectionName;
    }


}
