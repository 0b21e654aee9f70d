/*
 * Reads user names by id range from the users table through JdbcTemplate and builds greetings. The
 * class-level annotation wraps each public method in a read-only transaction.
 */
package com.melnelor.bdf.example;

import java.util.List;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Transactional behind its interface, so Spring hands out a JDK proxy that BdfBeanTests unwraps.
 */
@Service("userService")
@Transactional(readOnly = true)
public class UserServiceImpl implements UserService {

    @Autowired
    private DataSource dataSource;

    @Override
    public List<String> findNames(int fromId, int toId) {
        // A reversed range is refused before any query runs. Equal bounds give at most one name,
        // since between is inclusive.
        if (fromId > toId) {
            throw new IllegalArgumentException("fromId " + fromId + " is greater than toId " + toId);
        }
        // A new JdbcTemplate is built on each call over the injected DataSource. For 1 and 3, the
        // names of any ids 1, 2 and 3 present come back in id order.
        return new JdbcTemplate(dataSource).queryForList("select name from users where id between ? and ? order by id", String.class, fromId, toId);
    }

    @Override
    public String greet(String name) {
        return "Hello, " + name;
    }
}
