// Stand-in for a MongoDB server: mongo-java-server's in-memory backend on 127.0.0.1:27017, up until stopped.
// Its data lives in memory only and is gone when it stops.
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

public class MongoStandIn {

    public static void main(String[] args) throws InterruptedException {
        new MongoServer(new MemoryBackend()).bind("127.0.0.1", 27017);
        System.out.println("MongoDB stand-in listening on 127.0.0.1:27017");
        Thread.currentThread().join();
    }
}
