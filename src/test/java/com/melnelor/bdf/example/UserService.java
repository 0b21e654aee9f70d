/*
 * Two operations that the example controller and tests use: a name lookup by id range and a
 * greeting.
 */
package com.melnelor.bdf.example;

import java.util.List;

public interface UserService {

    List<String> findNames(int fromId, int toId);

    String greet(String name);
}
