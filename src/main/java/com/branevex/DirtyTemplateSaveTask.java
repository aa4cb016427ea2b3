/*
 * Callable that walks lists of message templates grouped by string key and updates through the DAO
 * only the templates whose dirty flag is set. It returns null, and an SQLException from any update
 * stops the walk and propagates, leaving the remaining templates unsaved.
 */
package com.branevex;

import com.branevex.db.MsgTemplateDao;
import com.branevex.db.model.MsgTemplate;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

final class DirtyTemplateSaveTask implements Callable {

  public Object call()
    throws SQLException
  {
    return saveDirtyTemplates();
  }

  public Void saveDirtyTemplates()
    throws SQLException
  {
    Set set = entriesByKey.keySet();
    java.util.Iterator iterator = set.iterator();
    do
    {
      if(!iterator.hasNext())
        break;
      List list = (List)entriesByKey.get((String)iterator.next());
      // Null and empty lists are skipped; clean templates are never written.
      if(list == null || list.size() <= 0)
        continue;
      java.util.Iterator iterator1 = list.iterator();
      while(iterator1.hasNext()) 
      {
        MsgTemplate msgtemplate = (MsgTemplate)iterator1.next();
        if(msgtemplate.isDirtied())
          dao.update(msgtemplate);
      }
    } while(true);
    return null;
  }

  Map entriesByKey;
  MsgTemplateDao dao;

  DirtyTemplateSaveTask(Map map, MsgTemplateDao msgtemplatedao)
  {
    entriesByKey = map;
    dao = msgtemplatedao;
  }
}
