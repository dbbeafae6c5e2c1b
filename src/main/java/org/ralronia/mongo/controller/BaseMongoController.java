/*
 * Generic REST base for resources stored in Mongo: a subclass fixes T and gets add, update,
 * getInfo, getList and delete endpoints that delegate to the injected IBaseMongoService<T>. Each
 * endpoint starts from a failure Model with code -1. It overwrites the code and message only after
 * the service call returns. On any exception it prints the stack trace and returns that failure
 * Model. When T is Map, the raw request parameter map becomes the document instead of the bound T
 * object.
 */
package org.ralronia.mongo.controller;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import org.ralronia.enumclass.EnumResultCode;
import org.ralronia.model.Model;
import org.ralronia.mongo.service.IBaseMongoService;
import org.ralronia.util.CommonUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public abstract class BaseMongoController<T> {

    /**
     * Spring resolves this per subclass from its generic type, so a service bean matching T must
     * exist.
     */
    @Autowired
    private IBaseMongoService<T> baseMongoService;

    @RequestMapping("/add")
    public Model add(@RequestParam Map map, T param) {
        Model model = new Model(EnumResultCode.RESULTCODE_FAILURE.getCode(), "新增失败。");
        try {
            String id = CommonUtil.getUUID();
            // getClassType returns null when the subclass gives no type argument. The resulting
            // NullPointerException is caught below and the failure Model is returned.
            if (this.getClassType().getTypeName().equals("java.util.Map")) {
                // A freshly generated UUID replaces any id the client sent.
                map.put("id", id);
                param = (T) map;
            } else {
                // getDeclaredField sees only fields declared on the runtime class itself. An id
                // inherited from a superclass raises NoSuchFieldException, and the add reports
                // failure.
                Field idField = param.getClass().getDeclaredField("id");
                idField.setAccessible(true);
                idField.set(param, id);
            }
            baseMongoService.add(param);
            // The returned data carries the generated id, so the caller learns it.
            model.setData(param);
            model.setCode(EnumResultCode.RESULTCODE_SUCCESS.getCode());
            model.setMsg("新增成功。");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    @RequestMapping("/update")
    public Model update(@RequestParam Map map, T param) {
        Model model = new Model(EnumResultCode.RESULTCODE_FAILURE.getCode(), "修改失败。");
        try {
            if (this.getClassType().getTypeName().equals("java.util.Map")) {
                param = (T) map;
            }
            // Success follows the service's boolean; false leaves the failure Model in place.
            boolean flag = baseMongoService.update(param);
            if (flag) {
                model.setCode(EnumResultCode.RESULTCODE_SUCCESS.getCode());
                model.setMsg("修改成功。");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    @RequestMapping("/getInfo")
    public Model getInfo(String id) {
        Model model = new Model(EnumResultCode.RESULTCODE_FAILURE.getCode(), "查询信息失败。");
        try {
            model.setData(baseMongoService.getInfoById(id));
            model.setCode(EnumResultCode.RESULTCODE_SUCCESS.getCode());
            model.setMsg("查询信息成功。");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    @RequestMapping("/getList")
    public Model getList() {
        Model model = new Model(EnumResultCode.RESULTCODE_FAILURE.getCode(), "查询信息集合失败。");
        try {
            model.setData(baseMongoService.getList());
            model.setCode(EnumResultCode.RESULTCODE_SUCCESS.getCode());
            model.setMsg("查询信息集合成功。");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    @RequestMapping("/delete")
    public Model deleteById(@RequestParam Map map, T param) {
        Model model = new Model(EnumResultCode.RESULTCODE_FAILURE.getCode(), "删除失败。");
        try {
            if (this.getClassType().getTypeName().equals("java.util.Map")) {
                param = (T) map;
            }
            // Success is reported whenever no exception is thrown; no count of deleted documents
            // is checked.
            baseMongoService.deleteById(param);
            model.setCode(EnumResultCode.RESULTCODE_SUCCESS.getCode());
            model.setMsg("删除成功。");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Reads the first type argument of the subclass's generic superclass. For a subclass declared
     * as extends BaseMongoController<User> it yields User; for a raw subclass it yields null.
     */
    protected Type getClassType() {
        Type classType = null;
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            ParameterizedType pType = (ParameterizedType) type;
            classType = pType.getActualTypeArguments()[0];
        }
        return classType;
    }
}
