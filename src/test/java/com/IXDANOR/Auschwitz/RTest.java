/*
 * Checks by reflection that every field id in each class nested in R has top byte 0x7f, one second
 * byte per class that no other class uses, and no repeats.
 */
package com.IXDANOR.Auschwitz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.junit.Test;

public class RTest {
    @Test
    public void idsFollowPackageTypeEntryLayout() throws Exception {
        Map<Integer, String> typeOwners = new HashMap<>();
        Set<Integer> ids = new HashSet<>();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            Integer typeByte = null;
            for (Field field : type.getDeclaredFields()) {
                // getInt(null) reads a static int; any other field throws and fails the test.
                int id = field.getInt(null);
                String name = type.getSimpleName() + "." + field.getName();
                assertEquals(name + " package byte", 0x7f, id >>> 24);
                // Example: 0x7f0b0003 yields 0x0b; a class's first field fixes its byte.
                int thisType = (id >> 16) & 0xff;
                if (typeByte == null) {
                    typeByte = thisType;
                    // put returns the byte's prior owner, so non-null means two classes share it.
                    String other = typeOwners.put(typeByte, type.getSimpleName());
                    assertTrue(name + " shares its type byte with " + other, other == null);
                }
                assertEquals(name + " type byte", (int) typeByte, thisType);
                // add returns false for an id already seen in any class.
                assertTrue(name + " repeats an id", ids.add(id));
            }
        }
    }
}
