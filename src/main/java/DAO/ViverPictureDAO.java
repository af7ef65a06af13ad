/*
 * Reads stored camera pictures for a reaction, matching VideoDeviceId against the reaction's who
 * value and connect against its more description. Each query is sent as a task that targets the
 * current database (SELECT_0), or, when an archive log is given, passes its id first (SELECT_1). A
 * fresh VideoPictureImpl listener collects the rows for one call, building pictures or a single
 * count according to the method code registered with the task. Each method returns what that
 * listener holds once addTask returns.
 */
package DAO;

import STAM.BaseObject.ArchiveLog;
import STAM.BaseObject.Reaction;
import STAM.BaseObject.ViverPicture;
import STAM.DbRowResult;
import STAM.ListenerStam;
import STAM.myTask;

import java.util.ArrayList;
import java.util.Iterator;

public class ViverPictureDAO extends DAO_2 {
	
	private static String getAllSequence(Reaction r, int indexLow, int indexHigh) {
		// Half-open range: index_jpg from indexLow up to but not including indexHigh, for all
		// cameras.
		return String.format("SELECT id, VideoDeviceId, connect, camera, date, index_jpg, type, jpg FROM VideoPicture v WHERE v.VideoDeviceId='%s' AND v.connect='%s' AND index_jpg>=%d AND index_jpg<%d ORDER BY index_jpg, camera;",
                escape(r.getWho()),
                escape(r.getMoreDesc()),
                indexLow,
                indexHigh
                );
	}

	// doubles single quotes so the value stays inside its SQL string literal
	private static String escape(Object value) {
		return value == null ? null : value.toString().replace("'", "''");
	}
	
	public static String getAllSequence(Reaction r, int indexLow, int indexHigh, ArrayList<Integer> camera) {
		String whereCamera = "";
		if(camera.size() > 0) {
			String listCamera = "";
			for(Iterator<Integer> it = camera.iterator(); it.hasNext(); ) {
				int c = it.next();
				// Joins the camera terms with OR, so cameras 1 and 3 give camera=1 OR camera=3
				// with a trailing space.
				listCamera += String.format("camera=%d ", c);
				if(it.hasNext()) {
					listCamera += "OR ";
				}
			}
			// For indexLow 5 this yields (index_jpg=5 AND (camera=1 OR camera=3 ) ) OR, which is
			// spliced in before the range; with an empty list the range stands alone.
			whereCamera = String.format("(index_jpg=%d AND (%s) ) OR", indexLow, listCamera);
		}

		// Here the range is closed and includes indexHigh, unlike the private overload.
		return String.format("SELECT id, VideoDeviceId, connect, camera, date, index_jpg, type, jpg FROM VideoPicture v WHERE v.VideoDeviceId='%s' AND v.connect='%s' AND ( %s (index_jpg>=%d AND index_jpg<=%d)) ORDER BY index_jpg, camera;",
                escape(r.getWho()),
                escape(r.getMoreDesc()),
                whereCamera,
                indexLow,
                indexHigh
                );
	}
	
	public int getCount(ArchiveLog archiveLog, Reaction r) throws DaoException {
		VideoPictureImpl l = new VideoPictureImpl();
		
		String sql = String.format("SELECT COUNT(v.id) FROM VideoPicture v WHERE  v.VideoDeviceId='%s' AND v.connect='%s'",
                escape(r.getWho()),
                escape(r.getMoreDesc())
                );
		
		try {
			myTask task = new myTask();
			task.setMessageCreate(l, l.CreateCount);
			// With an archive log its id goes first in the arguments and the SQL second; without
			// one only the SQL is passed.
			if(archiveLog != null) {
				task.setInstruction(myTask.SELECT_1);
				String sId = Integer.toString(archiveLog.getId());
				task.setArgv(sId, sql);
			}
			else {
				task.setInstruction(myTask.SELECT_0);
				task.setMessageCreate(l, l.CreateCount);
				task.setArgv(sql);
			}
			
			addTask(task);
		}
		catch(Exception ex) {
			throw new DaoException(ex);
		}
		
		// Stays 0 when no count row was delivered to the listener.
		return l.count;
	}
	
	public int getLength(ArchiveLog archiveLog, Reaction r) throws DaoException {
		VideoPictureImpl l = new VideoPictureImpl();
		
		// Counts distinct index_jpg values, that is the number of picture indexes, rather than the
		// picture rows counted by getCount.
		String sql = String.format("SELECT COUNT(index_jpg) FROM (SELECT DISTINCT index_jpg FROM VideoPicture WHERE VideoDeviceId='%s' AND connect='%s');",
                escape(r.getWho()),
                escape(r.getMoreDesc())
                );
		
		try {
			myTask task = new myTask();
			task.setMessageCreate(l, l.CreateCount);
			
			if(archiveLog != null) {
				task.setInstruction(myTask.SELECT_1);
				String sId = Integer.toString(archiveLog.getId());
				task.setArgv(sId, sql);
			}
			else {
				task.setInstruction(myTask.SELECT_0);
				task.setMessageCreate(l, l.CreateCount);
				task.setArgv(sql);
			}
			addTask(task);
		}
		catch(Exception ex) {
			throw new DaoException(ex);
		}
		
		return l.count;
	}
	
	public ArrayList<ViverPicture> getAll(ArchiveLog archiveLog, Reaction r, int offset, int limit) throws DaoException {
		VideoPictureImpl l = new VideoPictureImpl();
		
		try {
			myTask task = new myTask();

			// Ordering by index_jpg then camera keeps the LIMIT/OFFSET pages consistent between
			// calls; the arguments go limit first, then offset.
			String sql = String.format("SELECT id, VideoDeviceId, connect, camera, date, index_jpg, type, jpg FROM VideoPicture v WHERE v.VideoDeviceId='%s' AND v.connect='%s' ORDER BY index_jpg, camera LIMIT %d OFFSET %d;",
	                    escape(r.getWho()),
	                    escape(r.getMoreDesc()),
	                    limit,
	                    offset
	                    );
			task.setMessageCreate(l, l.Create);
			
			if(archiveLog != null) {
				task.setInstruction(myTask.SELECT_1);
				String sId = Integer.toString(archiveLog.getId());
				task.setArgv(sId, sql);
			}
			else {
				task.setInstruction(myTask.SELECT_0);
				task.setArgv(sql);
			}
			
			addTask(task);
		}
		catch(Exception ex) {
			throw new DaoException(ex);
		}
		
		// Empty when no rows were delivered, because the list is created in the listener's
		// constructor.
		return l.pictures;
	}
	
	class VideoPictureImpl extends ListenerStam {
		public static final int Create = 1;
		public static final int CreateCount = 2;
		

		private ArrayList<ViverPicture> pictures;
		private int count;
		
		public VideoPictureImpl() {
			pictures = new ArrayList<>();
		}
		

		@Override
		public boolean message(int method, DbRowResult row) {
			boolean ret = true;
			switch(method) {
			case Create:
				ViverPicture p = new ViverPicture(row);
				pictures.add(p);
				break;
			case CreateCount:
				count = row.parseInteger();

				break;
			default: ret = false; break;
			}
			
			return ret;
		}

	}


	
	
}
