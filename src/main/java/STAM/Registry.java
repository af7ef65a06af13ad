package STAM;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Rejestr obiektów (fabryk) używanych do produkowania nowych obiektów.
 * Używane w sytuacji, kiedy rodzaj używanego obiektu (interfejsu) zależy od parametrów
 * (interfejs obiektu jest taki sam, ale implementacja jest w zamyśle inna).
 */
public class Registry {
	private static final Logger logger = Logger.getLogger(Registry.class.getName());
	
    private static Registry instance;
    private HashMap<String, Class> registry;
    
    public static final String SERVICE_ACTION_CLASS = "service_action_class";
    public static final String SERVICE_DIALOG_CLASS = "service_dialog_class";
    
    public Registry() {
      registry = new HashMap<String, Class>();
    }
    
    public static Registry getInstance() {
        // Lazy creation without locking, so two threads calling at once can each build their own
        // registry.
        if (instance==null) {
          instance = new Registry();
        }
        
        return instance;
    }
    
    public void register(String name, Class clazz) {
      registry.put(name, clazz);
    }
    
    /**
     * Returns null when the name is not registered or creation fails; the failure is logged.
     */
    public <K> K get(String name, Class<K> c, Object ... params) {
      Class proto = registry.get(name);
      
      if (proto==null) {
        return null;
      }
      
      // params are pairs: constructor argument type followed by its value
      Class[] argsC = new Class[params.length/2];
      Object[] args = new Object[params.length/2];
      
      for (int i=0; i<params.length; i+=2) {
        argsC[i/2] = (Class) params[i];
        args[i/2] = params[i+1];
      }
      
      try {
      	if (params.length==0) {
    		return (K) proto.newInstance();
      	} else {
      		// getConstructor finds only public constructors whose parameter types match exactly.
      		return (K) proto.getConstructor(argsC).newInstance(args); 
      	}
      } catch (Exception ex) {
      	logger.log(Level.SEVERE, ex.getMessage(), ex);
        return null;
      }
    }
}
