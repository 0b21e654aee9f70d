/*
 * Empty abstract base that gives JUnit 4 tests a Spring test context.
 */
package com.melnelor.bdf.test.junit;

import org.springframework.test.context.junit4.AbstractJUnit4SpringContextTests;

public abstract class BaseTest extends AbstractJUnit4SpringContextTests {

}
