-- Users that UserService.findNames reads.
create table users (
    id int primary key,
    name varchar(50) not null
);

-- Three rows, so that a range can leave some out.
insert into users (id, name) values (1, 'alice');
insert into users (id, name) values (2, 'bob'), (3, 'carol');
