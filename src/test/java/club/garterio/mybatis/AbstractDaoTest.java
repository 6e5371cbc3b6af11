/*
 * JUnit tests of the AbstractDao operations against the in-memory database from Example.open.
 * Before each test the tables are recreated and seeded with three users and two orders, so every
 * test starts from the same rows; after it the session is closed. Results are checked through
 * their toString output, so both row order and formatting matter.
 */
package club.garterio.mybatis;

import static club.garterio.mybatis.Example.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import club.garterio.mybatis.Example.OrderDao;
import club.garterio.mybatis.Example.Orders;
import club.garterio.mybatis.Example.User;
import club.garterio.mybatis.Example.UserDao;
import club.garterio.mybatis.conditions.JoinEntity;
import club.garterio.mybatis.conditions.JoinField;
import club.garterio.mybatis.conditions.SelectField;
import club.garterio.mybatis.enums.JOIN_TYPE;
import club.garterio.mybatis.exception.JoinFieldErrorException;
import club.garterio.mybatis.exception.JoinTableMultipleException;
import club.garterio.mybatis.exception.NoPrimaryKeyException;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.session.SqlSession;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AbstractDaoTest {
	/**
	 * Opened fresh for each test by open(); it autocommits, so seeded rows are visible with no
	 * commit.
	 */
	private SqlSession session;
	private UserDao users;
	private OrderDao orders;
	
	@Before
	public void open() throws Exception{
		session=Example.open();
		users=session.getMapper(UserDao.class);
		orders=session.getMapper(OrderDao.class);
		// Carol and alice share age 30 so a filter plus an ordering can be told apart; the order
		// for user 9 has no matching user and only shows up in a right join.
		users.insert(new User(1,"carol",30));
		users.insert(new User(2,"bob",25));
		users.insert(new User(3,"alice",30));
		orders.insert(new Orders(1,"book"));
		orders.insert(new Orders(9,"pen"));
	}
	
	@After
	public void close(){
		session.close();
	}
	
	@Test
	public void insertTakesPrimarysql(){
		// Neither insert sets an id, so the ids come from the sequence through primarysql: 1, then
		// 2.
		assertEquals("[Orders{id=1, userId=1, item=book}, Orders{id=2, userId=9, item=pen}]",orders.select(new Orders()).toString());
	}
	
	@Test
	public void selectByNonNullFieldsInOrder() throws Exception{
		// Only age is non-null, so the filter is age=30; ordering by name puts alice (id 3) before
		// carol (id 1), the reverse of insert order.
		assertEquals("[User{id=3, name=alice, age=30}, User{id=1, name=carol, age=30}]",
				users.select(new User(null,null,30),field(User.class,"name")).toString());
	}
	
	@Test
	public void updateByPrimaryKey() throws Exception{
		// The null age is expected to be left as it was, so the row keeps 25.
		users.update(new User(2,"bobby",null));
		assertEquals("[User{id=2, name=bobby, age=25}]",users.select(new User(2,null,null)).toString());
	}
	
	@Test
	public void updateWithoutPrimaryKeyFails(){
		// Update needs the primary key; the exception may arrive wrapped, hence the cause-chain
		// check.
		assertCause(NoPrimaryKeyException.class,()->users.update(new User(null,"bobby",null)));
	}
	
	@Test
	public void deleteByNonNullFields() throws Exception{
		// Removes both age-30 users; the empty User then selects every remaining row.
		users.delete(new User(null,null,30));
		assertEquals("[User{id=2, name=bob, age=25}]",users.select(new User()).toString());
	}
	
	/**
	 * Joins users to orders on User.id = Orders.userId with the given join type, returning user
	 * name and order item per row; params maps fields to filter values and may be null.
	 */
	private List<Map<String,Object>> join(JOIN_TYPE type,Map<Field,Object> params,Field orderby) throws Exception{
		JoinField on=new JoinField(field(User.class,"id"),field(Orders.class,"userId"));
		List<SelectField> fields=Arrays.asList(new SelectField(field(User.class,"name")),new SelectField(field(Orders.class,"item")));
		return users.join(new User(),Arrays.<JoinEntity<?>>asList(new JoinEntity<>(new Orders(),type,on)),fields,params,orderby);
	}
	
	@Test
	public void joinLeftAndRight() throws Exception{
		Field name=field(User.class,"name");
		// Users without orders still appear, but their maps have no ITEM key; sorted by name:
		// alice, bob, carol.
		assertEquals("[{USER_NAME=alice}, {USER_NAME=bob}, {ITEM=book, USER_NAME=carol}]",join(JOIN_TYPE.LEFT,null,name).toString());
		// The order of user 9 has no user, so that row holds only ITEM; sorted by item: book, pen.
		assertEquals("[{ITEM=book, USER_NAME=carol}, {ITEM=pen}]",join(JOIN_TYPE.RIGHT,null,field(Orders.class,"item")).toString());
		Map<Field,Object> params=new HashMap<>();
		params.put(name,"carol");
		assertEquals("[{ITEM=book, USER_NAME=carol}]",join(JOIN_TYPE.LEFT,params,name).toString());
		//id在两表中都有
		orders.insert(new Orders(2,"cup"));
		// Drops the carol filter, which would match no row with user id 2.
		params.clear();
		params.put(field(User.class,"id"),2);
		params.put(field(Orders.class,"id"),3);
		assertEquals("[{ITEM=cup, USER_NAME=bob}]",join(JOIN_TYPE.LEFT,params,name).toString());
	}
	
	@Test
	public void joinOfOneClassTwiceFails(){
		// User is both the base and the joined entity, which should be refused.
		assertCause(JoinTableMultipleException.class,()->users.join(new User(),
				Arrays.<JoinEntity<?>>asList(new JoinEntity<>(new User(),JOIN_TYPE.LEFT)),Collections.emptyList(),null));
	}
	
	@Test
	public void joinFieldOutsideTheJoinFails() throws Exception{
		Field item=field(Orders.class,"item");
		// Orders.item is used while Orders is not in the join, first as a selected field and then
		// as the order-by field.
		assertCause(JoinFieldErrorException.class,()->users.join(new User(),Collections.emptyList(),Arrays.asList(new SelectField(item)),null));
		assertCause(JoinFieldErrorException.class,()->users.join(new User(),Collections.emptyList(),Collections.emptyList(),null,item));
	}
	
	/**
	 * Passes if the call throws a RuntimeException with the given type anywhere in its cause
	 * chain; rethrows any other runtime exception and fails when nothing is thrown.
	 */
	private static void assertCause(Class<? extends Exception> type,Runnable call){
		try{
			call.run();
		}catch(RuntimeException e){
			for(Throwable t=e;null != t;t=t.getCause()){
				if(type.isInstance(t))return;
			}
			throw e;
		}
		fail("expected "+type.getSimpleName());
	}
}
