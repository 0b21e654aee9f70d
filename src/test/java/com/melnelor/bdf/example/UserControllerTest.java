/*
 * Drives UserController through the mockMvc that JUnit4ControllerTest supplies, and checks the GET
 * route's status and body.
 */
package com.melnelor.bdf.example;

import com.melnelor.bdf.test.junit.JUnit4ControllerTest;

import org.junit.Test;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.test.web.servlet.result.MockMvcResultMatchers;

public class UserControllerTest extends JUnit4ControllerTest {

    @Test
    public void getAnswersJson() throws Exception {
        mockMvc.perform(MockMvcRequestBuilders.get("/greet/{name}", "alice"))
                .andExpect(MockMvcResultMatchers.status().isOk())
                .andExpect(MockMvcResultMatchers.content().json("{\"greeting\":\"Hello, alice\"}"));
    }
}
