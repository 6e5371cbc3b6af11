/*
 * Sets up the MyBatis side of a sample: two annotated entities, a DAO interface for each built on
 * AbstractDao, and an H2 in-memory database with matching tables. open builds the configuration,
 * tables and session, and must run before any mapper is used. field looks up a declared field for
 * ordering, filters and joins, and main runs insert, select, update, join and delete in turn and
 * prints each result.
 */
package club.garterio.mybatis;

import club.garterio.mybatis.annotations.Column;
import club.garterio.mybatis.annotations.Table;
import club.garterio.mybatis.conditions.JoinEntity;
import club.garterio.mybatis.conditions.JoinField;
import club.garterio.mybatis.conditions.SelectField;
import club.garterio.mybatis.dao.AbstractDao;
import club.garterio.mybatis.enums.JOIN_TYPE;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.datasource.unpooled.UnpooledDataSource;
import org.apache.ibatis.mapping.Environment;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;
import org.apache.ibatis.transaction.jdbc.JdbcTransactionFactory;

/**
 * 示例：MyBatis调用方的部分，H2内存库上注册两个AbstractDao并执行五个方法
 */
public class Example {
	
	@Table(name="t_user")
	public static class User {
		/**
		 * Static, so the providers skip it; otherwise it would be treated as a column.
		 */
		static final long serialVersionUID=1L;
		/**
		 * Primary key with no primarysql; every caller here passes the id explicitly.
		 */
		@Column(primary=true)
		Integer id;
		/**
		 * Maps to column user_name, which join results report as USER_NAME.
		 */
		@Column(name="user_name")
		String name;
		Integer age;
		
		/**
		 * Leaves every field null, which as a select or delete filter adds no conditions.
		 */
		public User(){}
		public User(Integer id,String name,Integer age){
			this.id=id;
			this.name=name;
			this.age=age;
		}
		public String toString(){
			return "User{id="+id+", name="+name+", age="+age+"}";
		}
	}
	
	//无@Table，表名为类名Orders
	public static class Orders {
		/**
		 * Key drawn from order_seq on insert, which is why the constructor never sets id; in a
		 * fresh database the sequence starts at 1.
		 */
		@Column(primary=true,primarysql="NEXT VALUE FOR order_seq")
		Integer id;
		/**
		 * Refers to User.id and is the right side of the join condition in main and the tests.
		 */
		@Column(name="user_id")
		Integer userId;
		String item;
		
		public Orders(){}
		public Orders(Integer userId,String item){
			this.userId=userId;
			this.item=item;
		}
		public String toString(){
			return "Orders{id="+id+", userId="+userId+", item="+item+"}";
		}
	}
	
	/**
	 * Empty interfaces whose methods all come from AbstractDao, each typed to one entity.
	 */
	public interface UserDao extends AbstractDao<User> {}
	public interface OrderDao extends AbstractDao<Orders> {}
	
	/**
	 * 建空表，注册两个mapper，返回自动提交的SqlSession
	 */
	public static SqlSession open() throws Exception{
		// DB_CLOSE_DELAY=-1 keeps the named in-memory database alive between connections, so it
		// lasts for the JVM until reset below.
		UnpooledDataSource ds=new UnpooledDataSource("org.h2.Driver","jdbc:h2:mem:example;DB_CLOSE_DELAY=-1","sa","");
		Configuration conf=new Configuration(new Environment("example",new JdbcTransactionFactory(),ds));
		// Registering the interfaces lets getMapper return implementations for them.
		conf.addMapper(UserDao.class);
		conf.addMapper(OrderDao.class);
		// true turns on autocommit, so each DAO call is committed as it runs.
		SqlSession session=new SqlSessionFactoryBuilder().build(conf).openSession(true);
		// DROP ALL OBJECTS clears tables and the sequence left by an earlier open, so ids restart;
		// H2 folds the unquoted name orders to upper case, so it matches the class name Orders.
		session.getConnection().createStatement().execute("DROP ALL OBJECTS;"
				+"CREATE TABLE t_user(id INT PRIMARY KEY,user_name VARCHAR(50),age INT);"
				+"CREATE SEQUENCE order_seq;"
				+"CREATE TABLE orders(id INT PRIMARY KEY,user_id INT,item VARCHAR(50))");
		return session;
	}
	
	/**
	 * Finds only fields declared by cls itself and throws NoSuchFieldException for an unknown
	 * name.
	 */
	public static Field field(Class<?> cls,String name) throws NoSuchFieldException{
		return cls.getDeclaredField(name);
	}
	
	public static void main(String[] args) throws Exception{
		try(SqlSession session=open()){
			UserDao users=session.getMapper(UserDao.class);
			OrderDao orders=session.getMapper(OrderDao.class);
			users.insert(new User(1,"alice",30));
			users.insert(new User(2,"bob",25));
			orders.insert(new Orders(1,"book"));
			// No user 3 exists, so this order appears only in the right join.
			orders.insert(new Orders(3,"pen"));
			System.out.println("orders: "+orders.select(new Orders()));
			System.out.println("users by age: "+users.select(new User(),field(User.class,"age")));
			System.out.println("users aged 30: "+users.select(new User(null,null,30)));
			
			// Found by key 2; the null age is expected to stay unchanged.
			users.update(new User(2,"bobby",null));
			System.out.println("after update of user 2: "+users.select(new User(),field(User.class,"id")));
			
			Field name=field(User.class,"name"),item=field(Orders.class,"item");
			List<SelectField> fields=Arrays.asList(new SelectField(name),new SelectField(item));
			JoinField on=new JoinField(field(User.class,"id"),field(Orders.class,"userId"));
			List<JoinEntity<?>> left=Arrays.<JoinEntity<?>>asList(new JoinEntity<>(new Orders(),JOIN_TYPE.LEFT,on));
			List<JoinEntity<?>> right=Arrays.<JoinEntity<?>>asList(new JoinEntity<>(new Orders(),JOIN_TYPE.RIGHT,on));
			// Maps a field to its filter value; passing null instead means no filter.
			Map<Field,Object> params=new HashMap<>();
			params.put(name,"alice");
			System.out.println("users LEFT JOIN orders: "+users.join(new User(),left,fields,null,name));
			System.out.println("the same where name=alice: "+users.join(new User(),left,fields,params,name));
			System.out.println("users RIGHT JOIN orders: "+users.join(new User(),right,fields,null,item));
			
			// Only id is non-null, so this deletes user 2 alone.
			users.delete(new User(2,null,null));
			System.out.println("after delete of user 2: "+users.select(new User()));
		}
	}
}
