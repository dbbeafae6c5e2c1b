package org.ralronia.mongo.dao.base.impl;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.bson.Document;
import org.ralronia.mongo.dao.base.IBaseMongoDao;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

/**
 * mongo的各种基本操作的实现
 * 1.文档类型取自子类的泛型参数，可以是实体类也可以是Map
 * 2.按id操作时，Map使用"id"项，实体类使用id字段（存为_id）
 *
 * @param <T>
 */
public class BaseMongoDao<T> implements IBaseMongoDao<T> {

    @Autowired
    private MongoTemplate mongoTemplate;

    @Override
    public void insert(T param, String collectionName) {
        mongoTemplate.insert(param, collectionName);
    }

    @Override
    public List<T> findByCondition(T param, String collectionName) {
        // An empty param yields a query with no criteria, so every document in the collection is
        // returned.
        return this.find(toQuery(param), collectionName);
    }

    @Override
    public List<T> findByCondition(T param, Map order, String collectionName) {
        Query query = toQuery(param);
        // Each entry adds a sort key, and Spring Data appends later sorts after earlier ones, so
        // map iteration order sets priority. A negative value means descending; zero or positive
        // means ascending; a non-numeric value throws NumberFormatException. Example: {name:1,
        // age:-1} over (a,3), (a,5), (b,4) gives (a,5), (a,3), (b,4).
        order.forEach((key, value) -> query.with(Sort.by(Integer.parseInt(value.toString()) < 0 ? Sort.Direction.DESC : Sort.Direction.ASC, key.toString())));
        return this.find(query, collectionName);
    }

    @Override
    public List<T> find(Query query, String collectionName) {
        return mongoTemplate.find(query, getDocumentClass(), collectionName);
    }

    @Override
    public List<T> findAll(String collectionName) {
        return mongoTemplate.findAll(getDocumentClass(), collectionName);
    }

    @Override
    public T findOne(Query query, String collectionName) {
        return mongoTemplate.findOne(query, getDocumentClass(), collectionName);
    }

    @Override
    public T findById(String id, String collectionName) {
        return this.findOne(idQuery(id), collectionName);
    }

    @Override
    public void deleteById(T param, String collectionName) {
        // The param must carry an id: if it is missing, get returns null and toString throws.
        String id = toDocument(param).get(param instanceof Map ? "id" : "_id").toString();
        mongoTemplate.remove(idQuery(id), getDocumentClass(), collectionName);
    }

    @Override
    public void deleteByCondition(T param, String collectionName) {
        mongoTemplate.remove(toQuery(param), getDocumentClass(), collectionName);
    }

    @Override
    public void update(Query query, Update update, String collectionName) {
        // updateMulti changes every matching document, not only the first.
        mongoTemplate.updateMulti(query, update, getDocumentClass(), collectionName);
    }

    @Override
    public void updateById(String id, T param, String collectionName) {
        Update update = new Update();
        // Only fields present in param become $set operations, so fields it leaves unset keep
        // their stored values.
        toDocument(param).forEach((key, value) -> {
            // MongoDB does not allow an update to modify _id, so it is left out of the $set.
            if (!key.equals("_id")) {
                update.set(key, value);
            }
        });
        // Only the first document matching the id is updated.
        mongoTemplate.updateFirst(idQuery(id), update, getDocumentClass(), collectionName);
    }

    @Override
    public long count(Query query, String collectionName) {
        return mongoTemplate.count(query, getDocumentClass(), collectionName);
    }

    protected Type getClassType() {
        Type classType = null;
        // Reads the first type argument of the runtime class's direct superclass, so a subclass
        // declared as extending BaseMongoDao<Person> yields Person; if that superclass is not
        // parameterized, the result is null.
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            ParameterizedType pType = (ParameterizedType) type;
            classType = pType.getActualTypeArguments()[0];
        }
        return classType;
    }

    private Class<T> getDocumentClass() {
        return (Class<T>) getClassType();
    }

    /**
     * 按id查询的条件，实体类的id映射为_id
     */
    private Query idQuery(String id) {
        return new Query(Criteria.where("id").is(id));
    }

    /**
     * 参数中已设置的字段或项，转为等值查询条件
     */
    private Query toQuery(T param) {
        Query query = new Query();
        // Each key becomes an equality criterion, and all of them must match; embedded values are
        // compared as whole sub-documents.
        toDocument(param).forEach((key, value) -> query.addCriteria(Criteria.where(key).is(value)));
        return query;
    }

    /**
     * 把实体类或Map转为mongo文档，未设置的字段不在其中
     */
    private Document toDocument(T param) {
        Document document = new Document();
        mongoTemplate.getConverter().write(param, document);
        // The converter may write a _class type hint; removing it keeps the hint out of query
        // criteria and $set updates.
        document.remove("_class");
        return document;
    }
}
