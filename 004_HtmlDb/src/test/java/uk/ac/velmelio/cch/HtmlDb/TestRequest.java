package uk.ac.velmelio.cch.HtmlDb;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * A request holding form parameters, as a servlet container hands it to the
 * library: getParameter, getParameterValues and getParameterNames answer from
 * the name/value pairs given; a name may come more than once. Other calls
 * answer null.
 */
public class TestRequest implements InvocationHandler {

	private final Map<String, List<String>> parameters = new LinkedHashMap<String, List<String>>();

	public static HttpServletRequest of(String... nameValuePairs) {
		TestRequest handler = new TestRequest();
		// Names and values are read in pairs; an odd count throws at i + 1.
		for (int i = 0; i < nameValuePairs.length; i += 2) {
			List<String> values = handler.parameters.get(nameValuePairs[i]);
			if (values == null) {
				values = new ArrayList<String>();
				handler.parameters.put(nameValuePairs[i], values);
			}
			// A repeated name adds its values in order; getParameter answers the first.
			values.add(nameValuePairs[i + 1]);
		}
		return (HttpServletRequest) Proxy.newProxyInstance(TestRequest.class.getClassLoader(),
				new Class<?>[] { HttpServletRequest.class }, handler);
	}

	public Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		// Only one-argument calls look up a name; getParameterNames takes none.
		List<String> values = args != null && args.length == 1 ? parameters.get(args[0]) : null;
		if (name.equals("getParameter")) {
			return values == null ? null : values.get(0);
		} else if (name.equals("getParameterValues")) {
			return values == null ? null : values.toArray(new String[0]);
		} else if (name.equals("getParameterNames")) {
			// Names come in order of first appearance, kept by the LinkedHashMap.
			return Collections.enumeration(parameters.keySet());
		}
		// A method with a primitive return type would throw NullPointerException on this null.
		return null;
	}
}
