package org.ralronia.mongo.service;

import java.util.List;
import java.util.Map;

/**
 * 泛型mongo服务接口
 * 1.MongoService继承MongoDao,实现了路径的设置
 *
 * @param <T>
 */
public interface IBaseMongoService<T> {

    /**
     * 新增文档
     *
     * @param param
     */
    void add(T param);

    T getInfoById(String id);

    List<T> getList();

    /**
     * 根据条件对象进行查询
     * @param param
     * @return
     */
    List<T> getListByCondition(T param);

    /**
     *  根据条件查询+自定义的排序查询,排序有指定主排序，次排序等
     * @param param
     * @param order 自定义的排序，{"id":1,"age":-1}
     *              1表示默认排序（从小到大，数字-英文-中文）
     *              -1表示倒序排序（从大到小）
     * @return
     */
    List<T> getListByCondition(T param,Map order);

    boolean update(T param);

    void deleteById(T param);

    void deleteByCondition(T param);
}
