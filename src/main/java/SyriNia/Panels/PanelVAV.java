/*
 * Shows the recorded and live video for one alarm event: up to four camera feeds in a grid, a
 * header table about the subscriber, and a slider with playback buttons. The constructor builds
 * the widgets, fills the header and starts a TaskRefresh thread. That thread loads the event's
 * reactions and picks the connection reaction that the layout and the commands depend on. It
 * starts playback and loads the archived frames into a ViverMovie on a second thread, then polls
 * the server with a CHECK task every 500 ms through Factory. Replies reach listenerStam: RealTime
 * replies go to realTime, which may ask for missing frames, and those frames come back as
 * NewPicture and are added to the movie. Slider moves redraw the frame at the chosen position.
 */
package SyriNia.Panels;

import DAO.DaoException;
import DAO.ReactionDAO;
import DAO.ViverPictureDAO;

import Html.HtmlTable;
import Html.Tag;

import Java.ComponentStateWriter;

import STAM.BaseObject.ArchiveLog;
import STAM.BaseObject.Identifier;
import STAM.BaseObject.Reaction;
import STAM.BaseObject.Subscriber;
import STAM.BaseObject.ViverPicture;
import STAM.BaseObject.Zdarzenie;
import STAM.Calendar;
import STAM.DbRowResult;
import STAM.Factory;
import STAM.ListenerStam;
import STAM.SynchronizeFrameVAV;
import STAM.ViverMovie;
import STAM.myTask;

import SyriNia.panelImageIcon;

import Util.Binary;

import XML.Lang_2;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.border.LineBorder;

/**
 * Swing panel that holds the event header, the camera grid and the playback controls, and is
 * driven both by the user and by replies queued through Factory.
 */
@SuppressWarnings("serial")
public class PanelVAV extends javax.swing.JPanel
{
	/**
	 * Bit masks for the four camera inputs. getCameraConfig ORs them together, so checking A and C
	 * gives 1|4 = 5. isActiveInput tests them against the connection reaction's action value.
	 */
	private static final int CAMERA_A = 1;
	private static final int CAMERA_B = 2;
	private static final int CAMERA_C = 4;
	private static final int CAMERA_D = 8;
	
	/**
	 * Flag bits read from ViverPicture.getType() by setBorderType and getSpecialImage. FRAME_NONE,
	 * 0x100, lies above all the other bits and is what refreshPicture passes for a slot that has
	 * no frame.
	 */
	private static final int FRAME_NONE = 0x100;
	private static final int FRAME_SENT = 1;
	private static final int FRAME_PREALARM = 2;
	private static final int FRAME_ALARM = 4;
	private static final int FRAME_POSTALARM = 8;
	private static final int FRAME_ONDEMAND = 16;
	private static final int FRAME_EMPTY = 32;
	private static final int FRAME_NOTALLOWED = 64;

	/**
	 * Playback timer. onPlay replaces it, onStop sets it back to null, and the Back/Next buttons
	 * cancel it.
	 */
	private Timer timerAnim;
	/**
	 * Background poll thread; onClose clears its flag so that its loop ends.
	 */
	private TaskRefresh taskRefresh;
	
	/**
	 * Frames gathered from the archive load and from NewPicture replies; the slider value indexes
	 * its synchronized frames.
	 */
	private ViverMovie movie;
	
	private Zdarzenie event;
	private ArchiveLog archiveLog;
	
	/**
	 * Set by initTask from the reaction whose kind is 10. switchView reads its active inputs and
	 * getCheckTask reads its connect id, so both need it set first.
	 */
	private VavReaction connectReaction;
	/**
	 * Set by initTask when a reaction matches its second kind test.
	 */
	private VavReaction startIndexReaction;
	
	/**
	 * Image panels for cameras A to D. switchView places each one inside its jPanelViewCamera
	 * holder, and getPanel maps indexes 0 to 3 onto them.
	 */
	private panelImageIcon panelCameraA;
	private panelImageIcon panelCameraB;
	private panelImageIcon panelCameraC;
	private panelImageIcon panelCameraD;
	
	private javax.swing.ButtonGroup buttonGroupControl;
	private javax.swing.ButtonGroup buttonGroupScale;
	private javax.swing.JToggleButton jButtonBack;
	private javax.swing.JToggleButton jButtonNext;
	private javax.swing.JToggleButton jButtonPlay;
	private javax.swing.JToggleButton jButtonStop;
	private javax.swing.JCheckBox jCheckBoxCameraA;
	private javax.swing.JCheckBox jCheckBoxCameraB;
	private javax.swing.JCheckBox jCheckBoxCameraC;
	private javax.swing.JCheckBox jCheckBoxCameraD;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabelCameraA;
	private javax.swing.JLabel jLabelCameraALive;
	private javax.swing.JLabel jLabelCameraB;
	private javax.swing.JLabel jLabelCameraBLive;
	private javax.swing.JLabel jLabelCameraC;
	private javax.swing.JLabel jLabelCameraCLive;
	private javax.swing.JLabel jLabelCameraD;
	private javax.swing.JLabel jLabelCameraDLive;
	private javax.swing.JLabel jLabelIndexPicture;
	private javax.swing.JLabel jLabelInfoStatus;
	private javax.swing.JLabel jLabelStatus;
	private javax.swing.JPanel jPanel6;
	private javax.swing.JPanel jPanel8;
	private javax.swing.JPanel jPanelButton;
	private javax.swing.JPanel jPanelCameraA;
	private javax.swing.JPanel jPanelCameraB;
	private javax.swing.JPanel jPanelCameraC;
	private javax.swing.JPanel jPanelCameraD;
	private javax.swing.JPanel jPanelCheckA;
	private javax.swing.JPanel jPanelCheckB;
	private javax.swing.JPanel jPanelCheckC;
	private javax.swing.JPanel jPanelCheckD;
	private javax.swing.JPanel jPanelControl;
	private javax.swing.JPanel jPanelInfoA;
	private javax.swing.JPanel jPanelInfoB;
	private javax.swing.JPanel jPanelInfoC;
	private javax.swing.JPanel jPanelInfoD;
	private javax.swing.JPanel jPanelOption;
	private javax.swing.JPanel jPanelSlider;
	private javax.swing.JPanel jPanelStatus;
	private javax.swing.JPanel jPanelView;
	private javax.swing.JPanel jPanelViewCameraA;
	private javax.swing.JPanel jPanelViewCameraB;
	private javax.swing.JPanel jPanelViewCameraC;
	private javax.swing.JPanel jPanelViewCameraD;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JSlider jSlider;
	private javax.swing.JSplitPane jSplitPane1;
	private javax.swing.JTextField jTextDelay;

	/** Sygnał informujący o nowej klatce wideo przesłanej z monitora */
	public static final int NewPicture						= 0x0001;
	/** Sygnał informujący o tym, ze połączenie setało nawiązane lub przerwane */
	public static final int RealTime						= 0x0005;


	/**
	 * The order matters: initComponents creates every widget that the later calls touch, and the
	 * refresh thread starts last so that movie and the widgets already exist when initTask runs.
	 * The fps label and field are hidden, so playback always uses the field's default text "1",
	 * which is one frame per second.
	 */
	public PanelVAV(Zdarzenie e, Subscriber sub, ArchiveLog aLog)
	{
		archiveLog = aLog;
		setEnabled(true);
		event = e;
		initComponents();

		setLanguage();
		
		initPanelCamera();
		buttons(false);
		createInfoStatus(e, sub);
		jLabel1.setVisible(false);
		jTextDelay.setVisible(false);
		
		movie = new ViverMovie();
		
		ComponentStateWriter.getInstance().install(jSplitPane1);
		
		taskRefresh = new TaskRefresh();
		taskRefresh.start();
	}
	
	private void setLanguage()
	{

	}
	
	/**
	 * Only creates the four image panels and hooks their mouse-release events to the view toggle;
	 * switchView adds them to the layout later.
	 */
	private void initPanelCamera()
	{
		panelCameraA = new panelImageIcon();
		panelCameraA.addMouseListener(new MouseAdapter()
		{
			public void mouseReleased(MouseEvent evt)
			{
				switchView(evt);
			}
		});

		panelCameraB = new panelImageIcon();
		panelCameraB.addMouseListener(new MouseAdapter()
		{
			public void mouseReleased(MouseEvent evt)
			{
				switchView(evt);
			}
		});

		panelCameraC = new panelImageIcon();
		panelCameraC.addMouseListener(new MouseAdapter()
		{
			public void mouseReleased(MouseEvent evt)
			{
				switchView(evt);
			}
		});

		panelCameraD = new panelImageIcon();
		panelCameraD.addMouseListener(new MouseAdapter()
		{
			public void mouseReleased(MouseEvent evt)
			{
				switchView(evt);
			}
		});
	}
	
	/**
	 * Checks the flags in order and uses the first bit that is set, so with 4|16 the result is
	 * red, not blue. The first three tests use the CAMERA_ constants, whose values 4, 2 and 8
	 * equal FRAME_ALARM, FRAME_PREALARM and FRAME_POSTALARM. Flags 16 give blue, flags 0x100 give
	 * the label's own background (the border blends in), and any other value gives green.
	 */
	private void setBorderType(JLabel panel, int flags)
	{
		Binary type = new Binary(flags);
		Color color;
		if(type.is(CAMERA_C)) color = Color.RED;
		else if(type.is(CAMERA_B)) color = Color.GREEN;
		else if(type.is(CAMERA_D)) color = Color.RED;
		else if(type.is(FRAME_ONDEMAND)) color = Color.BLUE;
			
		else if(type.is(FRAME_NONE)) color = panel.getBackground();
		else color = Color.GREEN;
		
		panel.setBorder(new LineBorder(color, 2, false));
	}
	
	/**
	 * Switches between two layouts. If the grid holds more than one component and the click came
	 * from a camera, only the clicked container is shown, in a 1x1 grid. Otherwise the grid is
	 * rebuilt from the connection reaction's active inputs. Passing the panel itself always forces
	 * the rebuild, and that is how initTask builds the first grid.
	 */
	private void switchView(Component clickComponent)
	{
		int count = jPanelView.getComponentCount();
		java.awt.GridLayout layout = (java.awt.GridLayout)jPanelView.getLayout();
		
		// Both branches start from an empty grid, so a component is never added twice.
		jPanelView.removeAll();
		// A count of 1 means that a single camera is enlarged, so clicking it again goes back to
		// the grid.
		if(count != 1 && clickComponent != PanelVAV.this)
		{
			layout.setRows(1);
			layout.setColumns(1);
			jPanelView.add(clickComponent);
		}
		else
		{
			int countCameras = 0;
			if(connectReaction.isActiveInput(CAMERA_A))
			{
				jPanelView.add(jPanelCameraA);
				// Adding the image panel again each time puts it back into its holder; when the
				// enlarged view was built, Swing moved the holder's parent container into the
				// grid.
				jPanelViewCameraA.add(panelCameraA);
				countCameras++;
			}
			else
			{
				jPanelView.remove(jPanelCameraA);
			}
			if(connectReaction.isActiveInput(CAMERA_B))
			{
				jPanelView.add(jPanelCameraB);
				jPanelViewCameraB.add(panelCameraB);
				countCameras++;
			}
			else
			{
				jPanelView.remove(jPanelCameraB);
			}			
			if(connectReaction.isActiveInput(CAMERA_C))
			{
				jPanelView.add(jPanelCameraC);
				jPanelViewCameraC.add(panelCameraC);
				countCameras++;
			}
			else
			{
				jPanelView.remove(jPanelCameraC);
			}
			if(connectReaction.isActiveInput(CAMERA_D))
			{
				jPanelView.add(jPanelCameraD);
				jPanelViewCameraD.add(panelCameraD);
				countCameras++;
			}
			else
			{
				jPanelView.remove(jPanelCameraD);
			}

			// Grid size follows the number of active cameras: one gives 1x1, two give 1x2, and
			// three or four give 2x2, leaving one cell empty with three. With none active the grid
			// stays at 2x2 with no children.
			int rows = 2;
			int cols = 2;
			if(countCameras == 1)
			{
				rows = 1;
				cols = 1;
			}
			else if(countCameras == 2)
			{
				rows = 1;
				cols = 2;
			}
			else if(countCameras == 3 || countCameras == 4)
			{
				rows = 2;
				cols = 2;
			}
			layout.setRows(rows);
			layout.setColumns(cols);
		}	
		
		// The children changed while the panel was showing, so the layout has to be computed again
		// and the panel painted again to show the new arrangement.
		jPanelView.revalidate();
		jPanelView.repaint();
	}
	
	/**
	 * The event source is an image panel. Its parent is the jPanelViewCamera holder and the
	 * grandparent is the titled jPanelCamera container, and the grandparent is what goes into the
	 * grid.
	 */
	private void switchView(MouseEvent evt)
	{
		Component c = (Component)evt.getSource();
		Container onComponent = c.getParent().getParent();
		
		switchView(onComponent);
	}
	
	/**
	 * The four checkboxes only make sense while the connection is live. realTime turns them on for
	 * ONLINE and off for OFFLINE, and the constructor starts with them off.
	 */
	private void buttons(boolean online)
	{
		jCheckBoxCameraA.setEnabled(online);
		jCheckBoxCameraB.setEnabled(online);
		jCheckBoxCameraC.setEnabled(online);
		jCheckBoxCameraD.setEnabled(online);
	}
	
	/**
	 * Builds an HTML table in four parts: a title row spanning three columns with time, text,
	 * identifier and code, then the subscriber name, and then address, phone, installer and info.
	 * Labels come from Lang_2, and each value sits in a cell spanning two columns.
	 */
	private void createInfoStatus(Zdarzenie event, Subscriber sub)
	{
		HtmlTable htmlTable = new HtmlTable();
		htmlTable.setAttributes("width='670' border='0'");

		// The format string uses %4$s for the system time, then the text, identifier and code. This
		// gives "text &lt ident - code &gt".
		String text = String.format("%4$s %1$s &lt %2$s - %3$s &gt", 
				event.getText(),
				Identifier.getIdentifierAsString(event.getIdent()),
				event.getTextCode(),
				event.getSystemTime().toString());
		
		Tag cell_1 = htmlTable.createCell("");
		Tag bigBold = new Tag("b");
		bigBold.setAttributes(String.format("style='font-size:13;'"));
		bigBold.add(text);
		cell_1.add(bigBold);
		cell_1.setAttributes("colspan=3 align='center' width='100%' color='red'"); 
		htmlTable.addRow(cell_1);

		// Puts the subscriber number in brackets after the translated label, for example "Abonent
		// [29]".
		text = String.format("%s [%d]", Lang_2.getText("panel_ogolne", "abonent"), sub.getNumber());
		cell_1 = htmlTable.createCell(text, "b");
		cell_1.setAttributes("width='25%'");
		Tag cell_2 = htmlTable.createCell(sub.getName());
		cell_2.setAttributes("colspan=2 width='75%'"); 
		htmlTable.addRow(cell_1, cell_2);

		cell_1 = htmlTable.createCell(Lang_2.getText("panel_ogolne", "adres"), "b");
		cell_2 = htmlTable.createCell(sub.getAddress());
		cell_2.setAttributes("colspan=2"); 
		htmlTable.addRow(cell_1, cell_2);
		
		cell_1 = htmlTable.createCell(Lang_2.getText("panel_ogolne", "telefon"), "b");
		cell_2 = htmlTable.createCell(sub.getPhoneNumber());
		cell_2.setAttributes("colspan=2"); 
		htmlTable.addRow(cell_1, cell_2);

		cell_1 = htmlTable.createCell(Lang_2.getText("panel_ogolne", "instalator"), "b");
		cell_2 = htmlTable.createCell(sub.getInstaller());
		cell_2.setAttributes("colspan=2"); 
		htmlTable.addRow(cell_1, cell_2);

		cell_1 = htmlTable.createCell(Lang_2.getText("panel_ogolne", "info"), "b");
		cell_2 = htmlTable.createCell(sub.getInfo());
		cell_2.setAttributes("colspan=2"); 
		htmlTable.addRow(cell_1, cell_2);
		
		// Logs the HTML and puts it into the label, which this component renders as markup.
		text = htmlTable.toString();
		Logger.getLogger(PanelVAV.class.getName()).log(Level.INFO, text);
		jLabelInfoStatus.setText(htmlTable.toString());

	}

	/**
	 * The range is inclusive, so callers pass length-1 as the maximum. A length of 5 gives 0..4
	 * and shows the controls. A length of 1 gives 0..0, min equals max, and the buttons and slider
	 * are hidden. It is called from the archive loader thread and from listenerStam.
	 */
	private void setRangeSlider(int min, int max)
	{
		jSlider.setMinimum(min);
		jSlider.setMaximum(max);
		
		boolean visible = min != max;
		jPanelButton.setVisible(visible);
		if(visible)
		{
			jButtonNext.grabFocus();
		}
		jPanelSlider.setVisible(visible);
	}
	
	/**
	 * Applies the same scale and fit settings to all four panels, then forces a full redraw so
	 * that empty slots are drawn again too.
	 */
	private void changeScale(boolean scale, boolean fit)
	{
		Logger.getLogger(PanelVAV.class.getName()).log(Level.INFO, "{0}  {1}", new Object[]{scale, fit});
		panelCameraA.setScaled(scale);
		panelCameraB.setScaled(scale);
		panelCameraC.setScaled(scale);
		panelCameraD.setScaled(scale);
		
		panelCameraA.setFit(fit);
		panelCameraB.setFit(fit);
		panelCameraC.setFit(fit);
		panelCameraD.setFit(fit);
		
		refreshPicture(true);
	}


	/**
	 * 
	 * @param panel
	 * @param flags
	 * @param image - oryginalny obraz
	 * @return - obraz dla panelu
	 */
	private Image getSpecialImage(panelImageIcon panel, int flags, Image image)
	{
		String text = "";
		Binary type = new Binary(flags);
		
		if(panel == null) return null;
		if(!panel.isDisplayable()) return null;
		
		if(type.is(FRAME_EMPTY) && !type.is(FRAME_NOTALLOWED))
		{
			text = "NO SIGNAL ";
			image = null;
		}
		else if(type.is(FRAME_NOTALLOWED))
		{
			text = "NOT ALLOWED ";
			image = null;
		}
		else if(type.is(FRAME_NONE))
		{
			text = "DISABLE";
			image = null;
		}
			
		panel.setText(text);
		return image;
	}

	/**
	 * Odświerza wszystkie sloty klatek wideo
	 */
	private void refreshPicture(boolean strong)
	{
		// All four cameras are drawn at the same slider position.
		int indexPicture = jSlider.getValue();
		
        for(int camera=0; camera<4; camera++)
        {
            try
            {
				refreshPicture(camera, indexPicture, strong);
            }
            catch(IndexOutOfBoundsException ex)
            {
				// No synchronized frame exists at this index, and the index is the same for every
				// camera, so the remaining cameras would fail the same way.
				break;
            }
        }
    }
	
	/**
	 * Odświerza pojedyńczy slot
	 * @param camera - identyfikuje numer panelu dysplaya (0-3)
	 * @param indexPicture - index klatki stoppera którą chcemy wyświetlić
	 */
	private void refreshPicture(int camera, int indexPicture, boolean strong) throws IndexOutOfBoundsException
	{
		ViverPicture p;
		boolean live;
		panelImageIcon panel = getPanel(camera);
		// Hidden cameras, for example those left out in the enlarged view, are skipped entirely.
		if(panel == null) return;
		
		SynchronizeFrameVAV frame = movie.getArraySynchFrame().get(indexPicture);
		try
		{
			p = frame.getPicture(camera);
			// Shows the position counting from 1: index 0 with a slider maximum of 4 reads "1 /
			// 5".
			jLabelIndexPicture.setText(String.format("%d / %d", indexPicture+1, jSlider.getMaximum() + 1));
			
			Image img = p.getImage();
			setBorderType(getLabel(camera), p.getType());
			img = getSpecialImage(panel, p.getType(), p.getImage());
			
			panel.viewPicture(indexPicture, img);
			getLabel(camera).setText(p.toString());
			live = true;
		}
		catch(NullPointerException npe)
		{
			// brak klatki dla tej kamery na danej pozycji stopera;
			// puste ramki wyświetlamy tylko przy wymuszonym odświeżeniu (strong)

			Image img = null;
			// Only a strong refresh clears the slot. A plain slider move leaves the last drawn
			// image in place when this camera has no frame at that position.
			if(strong)
			{
				img = getSpecialImage(panel, FRAME_NONE, null);
				panel.viewPicture(indexPicture, img);
				getLabel(camera).setText("");
				setBorderType(getLabel(camera), FRAME_NONE);
			}
			live = false;
		}

		switch(camera)
		{
			case 0: jLabelCameraALive.setEnabled(live); break;
			case 1: jLabelCameraBLive.setEnabled(live); break;
			case 2: jLabelCameraCLive.setEnabled(live); break;
			case 3: jLabelCameraDLive.setEnabled(live); break;
		}
	}

	/**
	 * Builds the camera mask that TaskRefresh sends each poll. All four checked gives 15, which is
	 * written as the hex digit "F" in the CHECK command.
	 */
	private int getCameraConfig()
	{
		int config = 0;
		if(jCheckBoxCameraA.isSelected()) config = config | CAMERA_A;
		if(jCheckBoxCameraB.isSelected()) config = config | CAMERA_B;
		if(jCheckBoxCameraC.isSelected()) config = config | CAMERA_C;
		if(jCheckBoxCameraD.isSelected()) config = config | CAMERA_D;
		
		return config;
	}
	
	/**
	 * Stops the panel. The timer is cancelled at once, and the refresh loop ends after its current
	 * poll, then sends a final CHECK with camera flags 0.
	 */
	public void onClose()
	{
		this.setEnabled(false);

		if(timerAnim != null)
		{
			timerAnim.cancel();
		}
		
		if(taskRefresh != null) taskRefresh.setEnabled(false);
	}
	
	/**
	 * A cancelled Timer cannot be scheduled again, so a new one is created on each start. The
	 * period is 1000 divided by the fps text: "1" gives 1000 ms and "4" gives 250 ms. Text "0"
	 * throws ArithmeticException, and text that is not a number throws NumberFormatException.
	 */
	private void onPlay()
	{
		if(timerAnim != null)
		{
			timerAnim.cancel();
		}
		timerAnim = new Timer();
		
		int delay = 1000/Integer.parseInt(jTextDelay.getText());
		timerAnim.schedule(new timerAnim(), 0, delay);
	}

	private void onStop()
	{
		if(timerAnim != null)
		{
			timerAnim.cancel();
		}
		timerAnim = null;
	}
	
	/**
	 * Steps back one frame and stays put at the minimum, so position 0 stays 0. setValue fires the
	 * slider listener, which redraws the frame.
	 */
	private void decrementFrame()
	{
		int indexPicture = jSlider.getValue();
		indexPicture--;
		if(indexPicture < jSlider.getMinimum())
			indexPicture++;
		jSlider.setValue(indexPicture);
	}
	
	/**
	 * Moves forward only when the movie reports that the next position is complete. Past the
	 * movie's length it wraps to 0. If the new index is above the slider maximum, the slider is
	 * not moved. For example, with length 5 and value 4, a complete position 5 wraps to 0 and the
	 * slider jumps back to the start.
	 */
	private void incrementFrame()
	{
		int indexPicture = jSlider.getValue();
		if(movie.isCompleteToDisplay(indexPicture+1))
		{
			indexPicture++;
			
			if(indexPicture >= movie.getLength())
				indexPicture = 0;
			if(indexPicture > jSlider.getMaximum())
				indexPicture--;
			else
                                jSlider.setValue(indexPicture);
		}
	}
	
	private void setStatus(String text)
	{
		jLabelStatus.setText(text);
	}
	
	/**
	 * Maps a camera index 0 to 3 onto its caption label, and any other index onto null.
	 */
	private JLabel getLabel(int camera)
	{
		JLabel label;
		switch(camera)
		{
			case 0: label = jLabelCameraA; break;
			case 1: label = jLabelCameraB; break;
			case 2: label = jLabelCameraC; break;
			case 3: label = jLabelCameraD; break;
			default: label = null;
		}
		
		return label;
	}
	
	/**
	 * Returns null for a panel that is not displayable. switchView's removeAll takes panels out of
	 * the shown hierarchy, so refreshPicture skips the cameras that are not on screen.
	 */
	private panelImageIcon getPanel(int camera)
	{
		panelImageIcon panel;
		switch(camera)
		{
			case 0: panel = panelCameraA; break;
			case 1: panel = panelCameraB; break;
			case 2: panel = panelCameraC; break;
			case 3: panel = panelCameraD; break;
			default: panel = null;
		}
		if(!panel.isDisplayable()) panel = null;
		
		return panel;
	}

	public Zdarzenie getEvent()
	{
		return event;
	}

	public void setEvent(Zdarzenie event)
	{
		this.event = event;
	}
	
	
	/**
	 * The reply holds a status word and a frame number counted from 1, which becomes an index
	 * counted from 0. OFFLINE disables the checkboxes and shows the end status. A word starting
	 * with ONLINE enables them, and if the server's index is ahead of the movie's last index, it
	 * queues a SELECT_0 task for the frames between the two indexes. The task asks only for the
	 * cameras still incomplete in the movie's last frame, and its rows come back to listenerStam
	 * as NewPicture. Any other word shows "???".
	 */
	private void realTime(DbRowResult result)
	{
		String kind = result.getString();
		int index = result.parseInteger() - 1;

		Logger.getLogger(PanelVAV.class.getName()).log(Level.INFO, "{0} {1}", new Object[]{kind, index});

		if(kind.equals("OFFLINE"))
		{
			buttons(false);
			setStatus(Lang_2.getText("panel_vav", "end"));
		}
		else if(kind.startsWith("ONLINE"))
		{
			buttons(true);
			setStatus(Lang_2.getText("panel_vav", "online"));
			int lastIndex = movie.getLastIndex();
			if(lastIndex < index)
			{
				ArrayList<Integer> camera = movie.getNotCompleteCamera(movie.getLength() - 1);
				myTask task = new myTask();
				task.setInstruction(myTask.SELECT_0);
				task.setMessageCreate(listenerStam, NewPicture);
				task.setArgv(ViverPictureDAO.getAllSequence(connectReaction, lastIndex, index, camera));
				Factory.addTask(task, this);
			}
		}
		else
		{
			setStatus("???");
		}
	}

	/**
	 * Builds the widget tree. The split pane holds the header in its top half and the viewer in
	 * its bottom half. Each of the four camera containers has an info strip (caption in the
	 * center, live icon on the west, checkbox on the east) above a view holder. All four start in
	 * a 2x2 grid, which switchView rebuilds later.
	 */
	private void initComponents()
	{
		buttonGroupControl = new javax.swing.ButtonGroup();
		buttonGroupScale = new javax.swing.ButtonGroup();
		jSplitPane1 = new javax.swing.JSplitPane();
		jPanel8 = new javax.swing.JPanel();
		jScrollPane1 = new javax.swing.JScrollPane();
		jLabelInfoStatus = new javax.swing.JLabel();
		jPanel6 = new javax.swing.JPanel();
		jPanelView = new javax.swing.JPanel();
		jPanelCameraA = new javax.swing.JPanel();
		jPanelInfoA = new javax.swing.JPanel();
		jLabelCameraA = new javax.swing.JLabel();
		jLabelCameraALive = new javax.swing.JLabel();
		jPanelCheckA = new javax.swing.JPanel();
		jCheckBoxCameraA = new javax.swing.JCheckBox();
		jPanelViewCameraA = new javax.swing.JPanel();
		jPanelCameraB = new javax.swing.JPanel();
		jPanelInfoB = new javax.swing.JPanel();
		jLabelCameraB = new javax.swing.JLabel();
		jPanelCheckB = new javax.swing.JPanel();
		jCheckBoxCameraB = new javax.swing.JCheckBox();
		jLabelCameraBLive = new javax.swing.JLabel();
		jPanelViewCameraB = new javax.swing.JPanel();
		jPanelCameraC = new javax.swing.JPanel();
		jPanelInfoC = new javax.swing.JPanel();
		jLabelCameraC = new javax.swing.JLabel();
		jPanelCheckC = new javax.swing.JPanel();
		jCheckBoxCameraC = new javax.swing.JCheckBox();
		jLabelCameraCLive = new javax.swing.JLabel();
		jPanelViewCameraC = new javax.swing.JPanel();
		jPanelCameraD = new javax.swing.JPanel();
		jPanelInfoD = new javax.swing.JPanel();
		jLabelCameraD = new javax.swing.JLabel();
		jPanelCheckD = new javax.swing.JPanel();
		jCheckBoxCameraD = new javax.swing.JCheckBox();
		jLabelCameraDLive = new javax.swing.JLabel();
		jPanelViewCameraD = new javax.swing.JPanel();
		jPanelControl = new javax.swing.JPanel();
		jPanelButton = new javax.swing.JPanel();
		jButtonBack = new javax.swing.JToggleButton();
		jButtonPlay = new javax.swing.JToggleButton();
		jButtonStop = new javax.swing.JToggleButton();
		jButtonNext = new javax.swing.JToggleButton();
		jPanelStatus = new javax.swing.JPanel();
		jLabelStatus = new javax.swing.JLabel();
		jPanelSlider = new javax.swing.JPanel();
		jSlider = new javax.swing.JSlider();
		jLabel1 = new javax.swing.JLabel();
		jTextDelay = new javax.swing.JTextField();
		jLabelIndexPicture = new javax.swing.JLabel();
		jPanelOption = new javax.swing.JPanel();

		setLayout(new java.awt.BorderLayout(5, 5));

		jSplitPane1.setDividerLocation(50);
		jSplitPane1.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
		jPanel8.setLayout(new java.awt.BorderLayout());

		jScrollPane1.setMinimumSize(new java.awt.Dimension(0, 0));
		jLabelInfoStatus.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		// The constructor calls createInfoStatus right after this method returns, and that
		// replaces this text.
		jLabelInfoStatus.setText("<html><table width='670' border='0'><tr><td colspan='3' width='100%' align='right'><b>2006-03-14 09:59:23</b>\n</td>\n</tr>\n<tr><td width='25%'><b>Abonent [29]</b>\n</td>\n<td colspan='2' width='75%'>Stam p.213</td>\n</tr>\n\n<tr><td colspan='3' align='center' width='100%' color='red' >\n	<b style='font-size:13;'>Włamanie &lt 111C - 1 130 01 002 &gt</b>\n</td>\n</tr>\n\n<tr><td><b>***Adres</b>\n</td>\n<td colspan='2'>p.213</td>\n</tr>\n<tr><td><b>***Telefon</b>\n</td>\n<td colspan='2'>407</td>\n</tr>\n<tr><td><b>***Instalator</b>\n</td>\n<td colspan='2'></td>\n</tr>\n<tr><td><b>***Informacje dodatkowe</b>\n</td>\n<td colspan='2'>Dodatkowe dane</td>\n</tr>\n</table>\n</html>\n");
		jLabelInfoStatus.setVerticalAlignment(javax.swing.SwingConstants.TOP);
		jLabelInfoStatus.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 5, 5, 5));
		jScrollPane1.setViewportView(jLabelInfoStatus);

		jPanel8.add(jScrollPane1, java.awt.BorderLayout.CENTER);

		jSplitPane1.setLeftComponent(jPanel8);

		jPanel6.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
		jPanel6.setMinimumSize(new java.awt.Dimension(685, 500));
		jPanel6.setPreferredSize(new java.awt.Dimension(685, 400));
		jPanel6.setLayout(new java.awt.BorderLayout());

		// switchView casts this layout to GridLayout, so it has to stay a GridLayout.
		jPanelView.setLayout(new java.awt.GridLayout(2, 2, 7, 7));

		jPanelCameraA.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
		jPanelCameraA.setMinimumSize(new java.awt.Dimension(50, 50));
		jPanelCameraA.setName("jPanelCameraA");
		jPanelCameraA.setLayout(new java.awt.BorderLayout());

		jPanelInfoA.setPreferredSize(new java.awt.Dimension(100, 40));
		jPanelInfoA.setLayout(new java.awt.BorderLayout());

		jLabelCameraA.setBackground(new java.awt.Color(212, 208, 200));
		jLabelCameraA.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		jLabelCameraA.setOpaque(true);
		jPanelInfoA.add(jLabelCameraA, java.awt.BorderLayout.CENTER);

		jLabelCameraALive.setBackground(new java.awt.Color(212, 208, 200));
		jLabelCameraALive.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Icony/camera.png")));
		jLabelCameraALive.setEnabled(false);
		jLabelCameraALive.setOpaque(true);
		jPanelInfoA.add(jLabelCameraALive, java.awt.BorderLayout.WEST);

		jPanelCheckA.setBackground(new java.awt.Color(212, 208, 200));
		jPanelCheckA.setLayout(new java.awt.BorderLayout());

		// The same bundle key supplies the caption of all four checkboxes; a missing key throws
		// MissingResourceException.
		ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");
		jCheckBoxCameraA.setText(bundle.getString("Przedluz_transmisje"));
		jCheckBoxCameraA.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckBoxCameraA.setEnabled(false);
		jCheckBoxCameraA.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		jCheckBoxCameraA.setMargin(new java.awt.Insets(0, 0, 0, 0));
		jCheckBoxCameraA.setMinimumSize(new java.awt.Dimension(10, 10));
		jCheckBoxCameraA.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
		jPanelCheckA.add(jCheckBoxCameraA, java.awt.BorderLayout.CENTER);

		jPanelInfoA.add(jPanelCheckA, java.awt.BorderLayout.EAST);

		jPanelCameraA.add(jPanelInfoA, java.awt.BorderLayout.NORTH);

		jPanelViewCameraA.setLayout(new java.awt.BorderLayout());

		jPanelCameraA.add(jPanelViewCameraA, java.awt.BorderLayout.CENTER);

		jPanelView.add(jPanelCameraA);

		jPanelCameraB.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
		jPanelCameraB.setMinimumSize(new java.awt.Dimension(50, 50));
		jPanelCameraB.setName("jPanelCameraB");
		jPanelCameraB.setLayout(new java.awt.BorderLayout());

		jPanelInfoB.setPreferredSize(new java.awt.Dimension(100, 40));
		jPanelInfoB.setLayout(new java.awt.BorderLayout());

		jLabelCameraB.setBackground(new java.awt.Color(212, 208, 200));
		jLabelCameraB.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		jLabelCameraB.setOpaque(true);
		jPanelInfoB.add(jLabelCameraB, java.awt.BorderLayout.CENTER);

		jPanelCheckB.setBackground(new java.awt.Color(212, 208, 200));
		jPanelCheckB.setLayout(new java.awt.BorderLayout());

		jCheckBoxCameraB.setText(bundle.getString("Przedluz_transmisje"));
		jCheckBoxCameraB.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckBoxCameraB.setEnabled(false);
		jCheckBoxCameraB.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		jCheckBoxCameraB.setMargin(new java.awt.Insets(0, 0, 0, 0));
		jCheckBoxCameraB.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
		jPanelCheckB.add(jCheckBoxCameraB, java.awt.BorderLayout.CENTER);

		jPanelInfoB.add(jPanelCheckB, java.awt.BorderLayout.EAST);

		jLabelCameraBLive.setBackground(new java.awt.Color(212, 208, 200));
		jLabelCameraBLive.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Icony/camera.png")));
		jLabelCameraBLive.setEnabled(false);
		jLabelCameraBLive.setOpaque(true);
		jPanelInfoB.add(jLabelCameraBLive, java.awt.BorderLayout.WEST);

		jPanelCameraB.add(jPanelInfoB, java.awt.BorderLayout.NORTH);

		jPanelViewCameraB.setLayout(new java.awt.BorderLayout());

		jPanelCameraB.add(jPanelViewCameraB, java.awt.BorderLayout.CENTER);

		jPanelView.add(jPanelCameraB);

		jPanelCameraC.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
		jPanelCameraC.setMinimumSize(new java.awt.Dimension(50, 50));
		jPanelCameraC.setName("jPanelCameraC");
		jPanelCameraC.setLayout(new java.awt.BorderLayout());

		jPanelInfoC.setPreferredSize(new java.awt.Dimension(100, 40));
		jPanelInfoC.setLayout(new java.awt.BorderLayout());

		jLabelCameraC.setBackground(new java.awt.Color(212, 208, 200));
		jLabelCameraC.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		jLabelCameraC.setOpaque(true);
		jPanelInfoC.add(jLabelCameraC, java.awt.BorderLayout.CENTER);

		jPanelCheckC.setBackground(new java.awt.Color(212, 208, 200));
		jPanelCheckC.setLayout(new java.awt.BorderLayout());

		jCheckBoxCameraC.setText(bundle.getString("Przedluz_transmisje"));
		jCheckBoxCameraC.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckBoxCameraC.setEnabled(false);
		jCheckBoxCameraC.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		jCheckBoxCameraC.setMargin(new java.awt.Insets(0, 0, 0, 0));
		jCheckBoxCameraC.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
		jPanelCheckC.add(jCheckBoxCameraC, java.awt.BorderLayout.CENTER);

		jPanelInfoC.add(jPanelCheckC, java.awt.BorderLayout.EAST);

		jLabelCameraCLive.setBackground(new java.awt.Color(212, 208, 200));
		jLabelCameraCLive.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Icony/camera.png")));
		jLabelCameraCLive.setEnabled(false);
		jLabelCameraCLive.setOpaque(true);
		jPanelInfoC.add(jLabelCameraCLive, java.awt.BorderLayout.WEST);

		jPanelCameraC.add(jPanelInfoC, java.awt.BorderLayout.NORTH);

		jPanelViewCameraC.setLayout(new java.awt.BorderLayout());

		jPanelCameraC.add(jPanelViewCameraC, java.awt.BorderLayout.CENTER);

		jPanelView.add(jPanelCameraC);

		jPanelCameraD.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
		jPanelCameraD.setMinimumSize(new java.awt.Dimension(50, 50));
		jPanelCameraD.setName("jPanelCameraD");
		jPanelCameraD.setLayout(new java.awt.BorderLayout());

		jPanelInfoD.setPreferredSize(new java.awt.Dimension(100, 40));
		jPanelInfoD.setLayout(new java.awt.BorderLayout());

		jLabelCameraD.setBackground(new java.awt.Color(212, 208, 200));
		jLabelCameraD.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		jLabelCameraD.setOpaque(true);
		jPanelInfoD.add(jLabelCameraD, java.awt.BorderLayout.CENTER);

		jPanelCheckD.setBackground(new java.awt.Color(212, 208, 200));
		jPanelCheckD.setLayout(new java.awt.BorderLayout());

		jCheckBoxCameraD.setText(bundle.getString("Przedluz_transmisje"));
		jCheckBoxCameraD.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckBoxCameraD.setEnabled(false);
		jCheckBoxCameraD.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		jCheckBoxCameraD.setMargin(new java.awt.Insets(0, 0, 0, 0));
		jCheckBoxCameraD.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
		jPanelCheckD.add(jCheckBoxCameraD, java.awt.BorderLayout.CENTER);

		jPanelInfoD.add(jPanelCheckD, java.awt.BorderLayout.EAST);

		jLabelCameraDLive.setBackground(new java.awt.Color(212, 208, 200));
		jLabelCameraDLive.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Icony/camera.png")));
		jLabelCameraDLive.setEnabled(false);
		jLabelCameraDLive.setOpaque(true);
		jPanelInfoD.add(jLabelCameraDLive, java.awt.BorderLayout.WEST);

		jPanelCameraD.add(jPanelInfoD, java.awt.BorderLayout.NORTH);

		jPanelViewCameraD.setLayout(new java.awt.BorderLayout());

		jPanelCameraD.add(jPanelViewCameraD, java.awt.BorderLayout.CENTER);

		jPanelView.add(jPanelCameraD);

		jPanel6.add(jPanelView, java.awt.BorderLayout.CENTER);

		jPanelControl.setLayout(new java.awt.BorderLayout());

		jPanelButton.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

		// All four control buttons share one ButtonGroup, so selecting one deselects the others.
		buttonGroupControl.add(jButtonBack);
		jButtonBack.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Icony/buttonBack_1.png")));
		jButtonBack.setContentAreaFilled(false);
		jButtonBack.setPreferredSize(new java.awt.Dimension(30, 30));
		jButtonBack.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/Icony/buttonBack_2.png")));
		jButtonBack.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jButtonBackActionPerformed(evt);
			}
		});

		jPanelButton.add(jButtonBack);

		buttonGroupControl.add(jButtonPlay);
		jButtonPlay.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Icony/buttonPlay_1.png")));
		jButtonPlay.setContentAreaFilled(false);
		jButtonPlay.setPreferredSize(new java.awt.Dimension(30, 30));
		jButtonPlay.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/Icony/buttonPlay_2.png")));
		jButtonPlay.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jButtonPlayActionPerformed(evt);
			}
		});

		jPanelButton.add(jButtonPlay);

		buttonGroupControl.add(jButtonStop);
		jButtonStop.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Icony/buttonStop_1.png")));
		// Stop starts out selected, and initTask switches the selection to Play when playback
		// starts.
		jButtonStop.setSelected(true);
		jButtonStop.setContentAreaFilled(false);
		jButtonStop.setPreferredSize(new java.awt.Dimension(30, 30));
		jButtonStop.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/Icony/buttonStop_2.png")));
		jButtonStop.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jButtonStopActionPerformed(evt);
			}
		});

		jPanelButton.add(jButtonStop);

		buttonGroupControl.add(jButtonNext);
		jButtonNext.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Icony/buttonNext_1.png")));
		jButtonNext.setContentAreaFilled(false);
		jButtonNext.setPreferredSize(new java.awt.Dimension(30, 30));
		jButtonNext.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/Icony/buttonNext_2.png")));
		jButtonNext.addItemListener(new java.awt.event.ItemListener()
		{
			public void itemStateChanged(java.awt.event.ItemEvent evt)
			{
				jButtonNextItemStateChanged(evt);
			}
		});

		jButtonNext.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jButtonNextActionPerformed(evt);
			}
		});

		jPanelButton.add(jButtonNext);

		jPanelControl.add(jPanelButton, java.awt.BorderLayout.CENTER);

		jPanelStatus.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));
		jPanelStatus.setPreferredSize(new java.awt.Dimension(10, 20));
		jPanelStatus.setLayout(new java.awt.BorderLayout(5, 5));

		jLabelStatus.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		jLabelStatus.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 5, 1, 1));
		jLabelStatus.setPreferredSize(new java.awt.Dimension(10, 20));
		jPanelStatus.add(jLabelStatus, java.awt.BorderLayout.CENTER);

		jPanelControl.add(jPanelStatus, java.awt.BorderLayout.SOUTH);

		jPanelSlider.setPreferredSize(new java.awt.Dimension(200, 50));
		jPanelSlider.setRequestFocusEnabled(false);
		jPanelSlider.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 10, 5));

		// A maximum of 0 leaves the slider empty until setRangeSlider receives the movie length.
		jSlider.setMaximum(0);
		// Every change of value, whether from the user, the timer or the step buttons, redraws the
		// frame through refreshPicture(false).
		jSlider.addChangeListener(new javax.swing.event.ChangeListener()
		{
			public void stateChanged(javax.swing.event.ChangeEvent evt)
			{
				jSliderStateChanged(evt);
			}
		});

		jPanelSlider.add(jSlider);

		jLabel1.setText("fps:");
		jPanelSlider.add(jLabel1);

		jTextDelay.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		// Sets the frames-per-second value that onPlay reads; with the field hidden, this default
		// is the one always used.
		jTextDelay.setText("1");
		jTextDelay.setPreferredSize(new java.awt.Dimension(37, 19));
		jPanelSlider.add(jTextDelay);

		jLabelIndexPicture.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabelIndexPicture.setText("0 / 0");
		jLabelIndexPicture.setPreferredSize(new java.awt.Dimension(90, 14));
		jPanelSlider.add(jLabelIndexPicture);

		jPanelControl.add(jPanelSlider, java.awt.BorderLayout.EAST);

		jPanelOption.setPreferredSize(new java.awt.Dimension(300, 50));
		org.jdesktop.layout.GroupLayout jPanelOptionLayout = new org.jdesktop.layout.GroupLayout(jPanelOption);
		jPanelOption.setLayout(jPanelOptionLayout);
		jPanelOptionLayout.setHorizontalGroup(
			jPanelOptionLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
			.add(0, 300, Short.MAX_VALUE)
		);
		jPanelOptionLayout.setVerticalGroup(
			jPanelOptionLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
			.add(0, 50, Short.MAX_VALUE)
		);
		jPanelControl.add(jPanelOption, java.awt.BorderLayout.WEST);

		jPanel6.add(jPanelControl, java.awt.BorderLayout.PAGE_END);

		jSplitPane1.setRightComponent(jPanel6);

		add(jSplitPane1, java.awt.BorderLayout.CENTER);

	}
	private void jButtonNextItemStateChanged(java.awt.event.ItemEvent evt)
	{
	}
	
	/**
	 * Steps one frame forward and halts automatic playback by cancelling the timer.
	 */
	private void jButtonNextActionPerformed(java.awt.event.ActionEvent evt)
	{
		incrementFrame();
		
		if(timerAnim != null) timerAnim.cancel();
	}

	/**
	 * Steps one frame back and halts automatic playback by cancelling the timer.
	 */
	private void jButtonBackActionPerformed(java.awt.event.ActionEvent evt)
	{
		decrementFrame();
		
		if(timerAnim != null) timerAnim.cancel();
	}

    /**
     * Cancels playback and marks it stopped by clearing the timer.
     */
    private void jButtonStopActionPerformed(java.awt.event.ActionEvent evt) {
        onStop();

}//GEN-LAST:event_jButtonStopActionPerformed

    /**
     * Restarts playback at the rate in the fps field.
     */
    private void jButtonPlayActionPerformed(java.awt.event.ActionEvent evt) {
        onPlay();

}//GEN-LAST:event_jButtonPlayActionPerformed

    /**
     * Redraws without clearing the slots of cameras that have no frame at the new position.
     */
    private void jSliderStateChanged(javax.swing.event.ChangeEvent evt) {
        refreshPicture(false);
	
}//GEN-LAST:event_jSliderStateChanged

	/**
	 * Runs on the Timer's own thread once per period and advances one frame.
	 */
	class timerAnim extends TimerTask
    {
        @Override
        public void run()
        {
			Logger.getLogger(timerAnim.class.getName()).log(Level.INFO, "timerAnim" );
            incrementFrame();
        }
    }
	
	/**
	 * Starts the panel's work in initTask, then polls the server until it is interrupted or
	 * onClose clears its enabled flag.
	 */
	class TaskRefresh extends Thread
	{
		/**
		 * Pause in milliseconds after each poll's reply before the next poll.
		 */
		private static final int REFRESH_DELAY = 500;
		
		boolean enabled = true;
		public boolean isEnabled()
		{
			return enabled;
		}
		public void setEnabled(boolean enabled)
		{
			this.enabled = enabled;
		}
		
		@Override
		public void run()
		{
			initTask();
			try
			{
				while(!this.isInterrupted() && enabled)
				{
					// The mask is read again on each poll, so checking a box changes the next
					// command.
					myTask task = getCheckTask(getCameraConfig()); 
					Factory.addTask(task, PanelVAV.this);
					// Waits for the reply, so at most one CHECK is outstanding at a time.
					task.waitForDone();
					this.sleep(REFRESH_DELAY);
				}
			}
			catch(InterruptedException ex)
			{
				// An interrupt during the sleep ends the loop here, and the final CHECK below is
				// still sent.
				Logger.getLogger(PanelVAV.class.getName()).log(Level.SEVERE, null, ex);
			}
			
			// A CHECK with no camera bits set is sent once when the loop ends.
			Factory.addTask(getCheckTask(0), PanelVAV.this);
		}
		
		/**
		 * Builds "CHECK", then the connect id, then the camera mask as one hex digit: id "17" with
		 * mask 5 gives "CHECK175", and mask 10 gives "CHECK17A". connectReaction must already be
		 * set. The reply is routed to listenerStam as RealTime.
		 */
		private myTask getCheckTask(int cameraFlag)
		{
			String cmd = String.format("CHECK%1$s%2$01X", connectReaction.getConnectId(), cameraFlag);
			Logger.getLogger(TaskRefresh.class.getName()).log(Level.INFO,
								"{0}  Sprawdzam czy jest nowa klatka wideo: {1}", 
								new Object[]{new Calendar().getTimeInMillis(),cmd});
			myTask task = new myTask();
			task.setInstruction(myTask.REAL_TIME_VAV);
			task.setMessageCreate(listenerStam, PanelVAV.RealTime);
			task.setArgv(cmd);
			
			return task;	
		}
		
		private void initTask()
		{
			// Selects Play and starts the timer, so playback runs while frames are still loading.
			jButtonPlay.setSelected(true);
			PanelVAV.this.onPlay();
			// Reactions are loaded from the database only when the event has none, and they go
			// into the event's own list so that other users of the event see them too.
			if(event.getArrayReaction() == null || event.getArrayReaction().isEmpty())
			{
				ReactionDAO daoReaction = new ReactionDAO();
				ArrayList<Reaction> a = daoReaction.get(event);
				if(event.getArrayReaction() == null)
					event.setArrayReaction(a);
				else
					event.getArrayReaction().addAll(a);
			}

			if(event.getArrayReaction() != null)
			{
				for(Reaction r : event.getArrayReaction())
				{
					// Reactions of kind 10 become the connection reaction and rebuild the grid
					// from its active inputs; each later match replaces the earlier one.
					if(r.getKind() == 10)
					{
						connectReaction = new VavReaction(r);
						switchView(PanelVAV.this);
					}
					else if(r.getKind() % 127 == 127)
					{
						startIndexReaction = new VavReaction(r);
					}
				}
			}
			
			// The loader runs on its own thread, so the poll loop can start without waiting for
			// the whole archive.
			if(connectReaction != null) new Thread()
			{
				@Override
				public void run()
				{
					try
					{
						ViverPictureDAO dao = new ViverPictureDAO();
						int len = dao.getLength(archiveLog, connectReaction);
						// The slider covers the full recorded length before any frame arrives, so
						// a length of 5 gives the range 0..4.
						setRangeSlider(0, len-1);
						
						int count = dao.getCount(archiveLog, connectReaction);
						final int limit = 4;
						// Fetches pictures in pages of four by offset: a count of 10 gives offsets
						// 0, 4 and 8, returning 4, 4 and 2 pictures.
						for(int i=0; i < count; i += limit)
						{
							ArrayList<ViverPicture> pictures = new ViverPictureDAO().
									getAll(archiveLog, connectReaction, i, limit);
							for(ViverPicture p: pictures)
							{
								movie.addPicture(p);
							}
							// The first page is drawn at once, so images appear before the rest of
							// the archive has loaded.
							if(i == 0) refreshPicture(true);
						}
						// Marked complete only after every page has loaded; a DaoException skips
						// this and is only logged.
						movie.setCompleted(true);
					}
					catch(DaoException ex)
					{
						Logger.getLogger(PanelVAV.class.getName()).log(Level.SEVERE, null, ex);
					}
				}	
			}.start();	
		}
	}
	
	/**
	 * Receives the replies of tasks queued through Factory and dispatches them on the method code
	 * given when the task was created. It returns false for any code it does not handle.
	 */
	private ListenerStam listenerStam = new ListenerStam()
	{	
		@Override
		public boolean message(int method, DbRowResult row)
		{
			boolean ret = true;
			
			switch(method)
			{
				case PanelVAV.NewPicture:
				{
					// A new frame is added to the movie and the slider range grows to the new
					// length. Only that frame's camera is redrawn, at the current position,
					// without clearing empty slots.
					ViverPicture p = new ViverPicture(row);
					movie.addPicture(p);
					setRangeSlider(0, movie.getLength()-1);
					refreshPicture(p.getCamera(), jSlider.getValue(), false);
					break;
				}
				case PanelVAV.RealTime:
				{
					realTime(row);
					break;
				}
				default:
				{
					ret = false;
					break;
				}
			}
			
			return ret;
		}
	};

	/**
	 * Reads a Reaction as connection data: getWho is the VAV id, getMoreDesc is the connect id
	 * used in CHECK commands, and getAction is the camera bit mask. An action of 3 marks cameras A
	 * and B as active.
	 */
	class VavReaction extends Reaction
	{
		private static final int CAM_A = 1;
		private static final int CAM_B = 2;
		private static final int CAM_C = 4;
		private static final int CAM_D = 8;

		public VavReaction(Reaction r)
		{
			super(r);
		}
		
		public String getVavId()
		{
			return getWho();
		}
		
		public String getConnectId()
		{
			return getMoreDesc();
		}
		
		public Binary getActiveInputs()
		{
			return new Binary(getAction());
		}
		
		/**
		 * Tests one camera bit from the CAMERA_ masks against the action value, so input 4 is true
		 * for an action of 5 and false for an action of 3.
		 */
		public boolean isActiveInput(int input)
		{
			return getActiveInputs().is(input);
		}
	}
}
