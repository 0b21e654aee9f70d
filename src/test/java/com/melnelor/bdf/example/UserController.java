/*
 * A REST controller that greets by name through UserService, taking the name either from the URL
 * path or from a JSON body. Both routes answer a one-entry map under "greeting".
 */
package com.melnelor.bdf.example;

import java.util.Collections;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class UserController {

    @Autowired
    private UserService userService;

    @GetMapping("/greet/{name}")
    public Map<String, String> greet(@PathVariable("name") String name) {
        return Collections.singletonMap("greeting", userService.greet(name));
    }

    @PostMapping("/greetings")
    public Map<String, String> greet(@RequestBody Map<String, String> person) {
        // Reuses the GET handler. A body with no "name" key passes null on to the service.
        return greet(person.get("name"));
    }
}
