package org.ralronia.mongo.dao.base;

import java.util.List;
import java.util.Map;

import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

/**
 * mongo的各种基本操作接口
 * 模糊查询语法： {name:{$regex:/内容/}}
 * @param <T>
 */
public interface IBaseMongoDao<T> {

    /**
     * 新增文档
     *
     * @param param
     * @param collectionName
     */
    void insert(T param, String collectionName);

    /**
     * 根据条件查询
     *
     * @param param
     * @param collectionName
     * @return
     */
    List<T> findByCondition(T param, String collectionName);

    /**
     * 根据条件+自定义的排序查询,排序有指定主排序，次排序等
     * @param param
     * @param order 自定义的排序，{"id":1,"age":-1}
     *              1表示默认排序（从小到大，数字-英文-中文）
     *              -1表示倒序排序（从大到小）
     * @param collectionName
     * @return
     */
    List<T> findByCondition(T param,Map order,String collectionName);

    /**
     * 根据条件语句的查询，条件语句中可以添加分页等操作
     *
     * @param query  查询对象 new Query(Criteria.where()); 操作的条件是条件对象的拼接
     * @return
     */
    List<T> find(Query query, String collectionName);

    /**
     * 查询所有的文档,一般不使用
     *
     * @param collectionName
     * @return
     */
    List<T> findAll(String collectionName);

    /**
     * 查询一条文档
     *
     * @param query
     * @param collectionName
     * @return
     */
    T findOne(Query query, String collectionName);

    /**
     * 根据Id查询一个文档
     *
     * @param id
     * @param collectionName
     * @return
     */
    T findById(String id, String collectionName);

    /**
     * 根据id删除一个文档
     *
     * @param param
     * @param collectionName
     */
    void deleteById(T param, String collectionName);

    /**
     * 根据条件删除文档，删除多个
     *
     * @param param
     * @param collectionName
     */
    void deleteByCondition(T param, String collectionName);

    /**
     * 通过指定条件修改一个或者多个文档
     *
     * @param query          选择的修改条件
     * @param update         修改文档的表达式
     * @param collectionName
     */
    void update(Query query, Update update, String collectionName);

    /**
     * 通过ID修改一个文档
     *
     * @param id
     * @param param
     * @param collectionName
     */
    void updateById(String id, T param, String collectionName);

    /**
     * 根据条件查询集合中的数据个数
     *
     * @param query
     * @param collectionName
     * @return
     */
    long count(Query query, String collectionName);
}
