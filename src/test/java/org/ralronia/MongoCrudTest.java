/*
 * Runs the application against an in-memory MongoDB from mongo-java-server and checks the CRUD
 * paths end to end. Map documents are driven through the /map endpoints via MockMvc, and also
 * through MapMongoService and MapMongoDao directly. The nested Person entity, controller and
 * service exercise the same base classes with an entity type and the "person" collection. The
 * database is dropped before each test, so every test sees only the documents it adds itself.
 */
package org.ralronia;

import static org.hamcrest.Matchers.contains;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.ralronia.enumclass.EnumResultCode;
import org.ralronia.mongo.controller.BaseMongoController;
import org.ralronia.mongo.dao.impl.MapMongoDao;
import org.ralronia.mongo.service.impl.BaseMongoService;
import org.ralronia.mongo.service.impl.MapMongoService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Import;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import com.jayway.jsonpath.JsonPath;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

@SpringBootTest
@AutoConfigureMockMvc
@Import({MongoCrudTest.PersonController.class, MongoCrudTest.PersonService.class})
class MongoCrudTest {

    // Starts the server once when the class loads, binds it to a local port and appends the
    // database name "test" to its connection string.
    static final String MONGO_URI = new MongoServer(new MemoryBackend()).bindAndGetConnectionString() + "/test";

    // Entity with an id property, used to check how entity ids differ from the "id" entry of Map
    // documents.
    public static class Person {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    @RestController
    @RequestMapping("/person")
    static class PersonController extends BaseMongoController<Person> {
    }

    static class PersonService extends BaseMongoService<Person> {
        PersonService() {
            super("person");
        }
    }

    @DynamicPropertySource
    static void mongo(DynamicPropertyRegistry registry) {
        // Points Spring Data MongoDB at the in-memory server before the application context is
        // created.
        registry.add("spring.data.mongodb.uri", () -> MONGO_URI);
    }

    @Autowired
    MockMvc mvc;
    @Autowired
    MongoTemplate mongoTemplate;
    @Autowired
    MapMongoService mapMongoService;
    @Autowired
    MapMongoDao mapMongoDao;
    @Autowired
    PersonService personService;

    @BeforeEach
    void clean() {
        // Dropping the whole database keeps expected ids, counts and list orders from depending on
        // earlier tests.
        mongoTemplate.getDb().drop();
    }

    // Takes alternating key and value arguments; a LinkedHashMap keeps insertion order, which sort
    // maps rely on because their iteration order sets sort priority. An odd number of arguments
    // throws ArrayIndexOutOfBoundsException.
    private Map map(Object... entries) {
        Map map = new LinkedHashMap();
        for (int i = 0; i < entries.length; i += 2) {
            map.put(entries[i], entries[i + 1]);
        }
        return map;
    }

    // Three documents used in the traces below: ids 1, 2 and 3 with names a, a, b and ages 3, 5,
    // 4.
    private void addDocuments() {
        mapMongoService.add(map("id", "1", "name", "a", "age", 3));
        mapMongoService.add(map("id", "2", "name", "a", "age", 5));
        mapMongoService.add(map("id", "3", "name", "b", "age", 4));
    }

    private List<Object> ids(List<Map> documents) {
        // Collects each document's "id" entry in the order the documents were returned.
        return documents.stream().map(document -> document.get("id")).toList();
    }

    @Test
    void addStoresTheFieldsWithANewId() throws Exception {
        // Expects code 1 and the stored name echoed in data; the response also carries the
        // generated id.
        String json = mvc.perform(get("/map/add?name=a&age=3")).andExpect(jsonPath("$.code").value(1))
                .andExpect(jsonPath("$.data.name").value("a")).andReturn().getResponse().getContentAsString();
        mvc.perform(get("/map/add?name=c")).andExpect(jsonPath("$.code").value(1));
        List<Map> stored = mapMongoService.getList();
        // The stored id must equal the one returned in the response. Age is stored as the string
        // "3" because request parameters arrive as text.
        assertEquals(List.of(JsonPath.read(json, "$.data.id"), "3"), List.of(stored.get(0).get("id"), stored.get(0).get("age")));
        // Two adds must get distinct ids.
        assertNotEquals(stored.get(0).get("id"), stored.get(1).get("id"));
    }

    @Test
    void theBaseControllerAloneAnswersNoPath() throws Exception {
        // Expects no handler for /add, because only subclasses mapped under their own prefix
        // answer requests.
        mvc.perform(get("/add?name=a")).andExpect(status().isNotFound());
    }

    @Test
    void getInfoAnswersTheDocumentOfThatId() throws Exception {
        addDocuments();
        mvc.perform(get("/map/getInfo?id=3")).andExpect(jsonPath("$.code").value(1))
                .andExpect(jsonPath("$.data.name").value("b"));
    }

    @Test
    void getListAnswersEveryDocument() throws Exception {
        addDocuments();
        mvc.perform(get("/map/getList")).andExpect(jsonPath("$.code").value(1))
                .andExpect(jsonPath("$.data[*].id", contains("1", "2", "3")));
    }

    @Test
    void updateSetsTheGivenFieldsAndFailsWithoutId() throws Exception {
        addDocuments();
        mvc.perform(get("/map/update?id=1&name=c")).andExpect(jsonPath("$.code").value(1));
        // Only name changes to c, and age keeps its stored value of 3.
        assertEquals(map("name", "c", "age", 3), map("name", mapMongoService.getInfoById("1").get("name"), "age", mapMongoService.getInfoById("1").get("age")));
        // Without an id, the update is expected to answer code -1 with the failure message.
        mvc.perform(get("/map/update?name=d")).andExpect(jsonPath("$.code").value(-1))
                .andExpect(jsonPath("$.msg").value("修改失败。"));
        // Exactly one document is still named c, so the failed call did not change any other
        // document.
        assertEquals(1, mapMongoService.getListByCondition(map("name", "c")).size());
    }

    @Test
    void deleteRemovesOnlyThatDocument() throws Exception {
        addDocuments();
        mvc.perform(get("/map/delete?id=2")).andExpect(jsonPath("$.code").value(1));
        // Documents 1 and 3 remain, in insertion order.
        assertEquals(List.of("1", "3"), ids(mapMongoService.getList()));
    }

    @Test
    void entityAddSetsTheIdFieldAndUpdateKeepsOtherFields() throws Exception {
        // The entity route returns the generated id, which is then used to load the Person back
        // through the service.
        String json = mvc.perform(get("/person/add?name=p")).andExpect(jsonPath("$.code").value(1))
                .andReturn().getResponse().getContentAsString();
        Person person = personService.getInfoById(JsonPath.read(json, "$.data.id"));
        assertEquals("p", person.getName());
        person.setName("q");
        // Updating through the entity must succeed and change only the name.
        assertTrue(personService.update(person));
        assertEquals("q", personService.getList().get(0).getName());
    }

    @Test
    void getListByConditionMatchesEachFieldAndSortsByOrder() {
        addDocuments();
        // Only documents 1 and 2 have name a.
        assertEquals(List.of("1", "2"), ids(mapMongoService.getListByCondition(map("name", "a"))));
        // An empty condition matches all documents. Sorting by name ascending, then age
        // descending, gives 2 (a, 5), 1 (a, 3), 3 (b, 4).
        assertEquals(List.of("2", "1", "3"), ids(mapMongoService.getListByCondition(map(), map("name", 1, "age", -1))));
    }

    @Test
    void deleteByConditionRemovesEveryMatch() {
        addDocuments();
        // Removes both documents named a, leaving only 3.
        mapMongoService.deleteByCondition(map("name", "a"));
        assertEquals(List.of("3"), ids(mapMongoService.getList()));
    }

    @Test
    void daoQueriesAndUpdatesManyDocuments() {
        addDocuments();
        Query nameA = new Query(Criteria.where("name").is("a"));
        assertEquals(List.of("1", "2"), ids(mapMongoDao.find(nameA, "map")));
        assertEquals("b", mapMongoDao.findOne(new Query(Criteria.where("id").is("3")), "map").get("name"));
        // updateMulti sets age 9 on both documents named a, so the count below is 2.
        mapMongoDao.update(nameA, new Update().set("age", 9), "map");
        assertEquals(2, mapMongoDao.count(new Query(Criteria.where("age").is(9)), "map"));
        // Document 3 is not named a, so it keeps age 4.
        assertEquals(4, mapMongoDao.findById("3", "map").get("age"));
    }

    @Test
    void resultCodeIsFoundByCode() {
        // Code -1 is expected to map to the failure constant, and code 0 to no constant.
        assertEquals(EnumResultCode.RESULTCODE_FAILURE, EnumResultCode.getEnumResultCodeByCode(-1));
        assertNull(EnumResultCode.getEnumResultCodeByCode(0));
    }
}
