/*
 * Shared, replaceable generator that returns a new random UUID string on every call and ignores
 * its params.
 */
package unnamed;

import java.util.UUID;

public class UuidHolder {
    public static Generator<String> uuidGenerator = new Generator<String>() {
        @Override
        public String generate(Object[] params) {
            return UUID.randomUUID().toString();
        }
    };
}
