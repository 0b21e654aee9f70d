/*
 * Abstract JUnit 4 base for controller tests: the Spring runner loads the three XML configurations
 * as a web application context rooted at src/main/webapp, and before each test a MockMvc is built
 * from that context for subclasses to send requests through.
 */
package com.melnelor.bdf.test.junit;

import javax.annotation.Resource;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * 
 * <p>
 * 描述: junit 测试controller
 * </p>
 *
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration("src/main/webapp")
@ContextConfiguration(locations = { "classpath:/spring/spring.xml",
                                   "classpath:/spring/mvc.xml",
                                   "classpath:/hibernate/hibernate.xml" })
public abstract class JUnit4ControllerTest {

    @Resource
    private WebApplicationContext ctx;
    public MockMvc mockMvc;

    @Before
    public void setUp() {
        // Rebuilt before every test method, so no MockMvc state carries over between tests.
        mockMvc = MockMvcBuilders.webAppContextSetup(ctx).build();
    }

}
