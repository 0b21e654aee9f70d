/*
 * Loads the Spring context through BaseTest and calls the userService bean, looked up by name and
 * typed as the interface that the bean is reached through.
 */
package com.melnelor.bdf.example;

import com.melnelor.bdf.test.junit.BaseTest;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.test.context.ContextConfiguration;

@ContextConfiguration(locations = { "classpath:/spring/spring.xml", "classpath:/hibernate/hibernate.xml" })
public class UserServiceTest extends BaseTest {

    @Test
    public void greetsThroughTheContext() {
        Assert.assertEquals("Hello, alice", applicationContext.getBean("userService", UserService.class).greet("alice"));
    }
}
