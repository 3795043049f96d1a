/*
 * Runs a tile-based action game on a SurfaceView with its own drawing thread. Each frame, run()
 * locks the canvas and passes it to onTick. onTick first applies any scene change requested
 * through init, then advances the current scene (title, play, clear or game over), moving the
 * player, enemies, helicopters, fighters, fortresses and fire tiles and checking their hits. It
 * then draws the map, the sprites, the control panel and the text. onTouchEvent stores scaled
 * touch points, which getEventState and getEventSelect turn into button events. Stage layouts are
 * read from asset text files, and the stage number and speaker setting persist in the
 * "PreferencesEx" preferences.
 */
package net.belbevik.actiongameTank;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

public class ActionView extends SurfaceView implements SurfaceHolder.Callback, Runnable, MediaPlayer.OnCompletionListener {
    /**
     * Event codes returned by getEventState and getEventSelect and compared against keyEvent. The
     * reset value -999 used for keyEvent matches none of them, so it means "no event this frame".
     */
    private static final int EVENT_NONE = 0;
    private static final int EVENT_LEFT = 1;
    private static final int EVENT_RIGHT = 2;
    private static final int EVENT_UP = 3;
    private static final int EVENT_DOWN = 4;
    private static final int EVENT_SELECT = 5;//ミサイル発射
    private static final int EVENT_BIG = 6;
    private static final int EVENT_NEXT = 7;
    private static final int EVENT_FIGHT = 8;//自分の戦闘機の発進指示

    /**
     * Direction codes compared against knight.getnxt_ldirection() when the player's fighter
     * launches. Only UP, DOWN, LEFT and RIGHT pick a flight path there; any other value reuses the
     * fighter1 coordinates left from the previous launch.
     */
    public static final int D_NONE = 0;
    public static final int D_UP = 1;
    public static final int D_DOWN = 2;
    public static final int D_LEFT = 3;
    public static final int D_RIGHT = 4;
    public static final int D_STOP = 5;
    /*
     * タイトル画面、ゲーム画面、ステージクリア、ゲームオーバーの管理
     */
    static final int S_TITLE = 0;
    /**
     * Scene values. init holds the same values as a request that onTick applies at the start of
     * the next frame; S_TITLE (0) as a request also reloads every sprite image.
     */
    static final int S_PLAY = 1;
    static final int S_CLEAR = 2;
    static final int S_GAMEOVER = 3;
    static final int S_LOADSTAGE = 4;

    /*
     * 画面表示に必要なオブジェクト
     */
    private SurfaceHolder holder;
    /**
     * Set by run() on each frame. drawText and drawGauge draw through this field rather than a
     * parameter, so they only work while onTick is running inside a locked frame.
     */
    private Canvas canvas;

    /**
     * 画面表示に必要なインスタンス
     */
    private Paint paint;
    private Rect rect;

    /**
     * Holds the player's count of big missiles. It goes up by one per CARROT tile and down by one
     * each frame knight.drawMissile reports one used, and it is clamped to 5 when a stage restarts
     * or advances.
     */
    private boolean playFlag;
    private int stage;
    private int score;
    private int big_shoot_num;
    /**
     * Ammo for the enemy fighter (set to 2 per pass), the player's helicopter (2 per pickup), the
     * enemy helicopter (1 per pickup) and the player's fighter (2).
     */
    private int big_shoot_num_fighter;
    private int big_shoot_num_heli;
    private int big_shoot_num_heli2;
    private int big_shoot_num_my_fighter;
    /**
     * True between a finger going down and the last finger lifting or the gesture being cancelled;
     * written by onTouchEvent and read by both event methods.
     */
    private boolean touchDown;
    /**
     * Holds the pending scene request. -1 means none; onTick sets it back to -1 once the request
     * is applied.
     */
    private int init;
    private static int keyState;
    /**
     * Holds the event for this frame, or -999 when there is none. It is static, so it is shared by
     * every instance of the view.
     */
    private static int keyEvent;
    private int keyStatecnt;
    private int knight_move;
    /**
     * Logical drawing size is fixed at 480 x 800 by setWH. The "Original" pair holds the real view
     * size and is used to map touch coordinates into the logical space.
     */
    private static int screenWidth;
    private static int screenHeight;
    private static int screenWidthOriginal;
    private static int screenHeightOriginal;

    private static Random rand;
    /**
     * The game objects are static, so they keep their state across instances of this view.
     * loadStage replaces the enemys and fire vectors on each load, but reuses the other objects
     * and repositions them.
     */
    private static Knight knight = new Knight();
    private static Vector enemys = new Vector();
    private static Map map = new Map();
    private static Heli heli = new Heli();
    private static Heli2 heli2 = new Heli2();
    private static Fighter fighter = new Fighter();
    private static Fighter1 fighter1 = new Fighter1();
    private  static Fortress fortress = new Fortress();
    private static Fortress2 fortress2 = new Fortress2();
    private static Fortress3 fortress3 = new Fortress3();
    private static Vector fire = new Vector();
    /**
     * Stages run from 1 to MAX_STAGE and wrap back to 1. Stage n is read from the asset file
     * "n.txt".
     */
    private static int MAX_STAGE = 26;
    int scene = S_TITLE;
    private boolean drawFlg = true;
    /**
     * Keeps the frame loop in run() going. surfaceDestroyed, pause and destroy set it false, which
     * ends the thread after the current frame; surfaceChanged and resume set it true.
     */
    private boolean screenFlg = true;
    private Thread thread;
    /**
     * Frame counter that wraps from 999 back to 99 instead of growing without bound.
     */
    private int tick;
    private boolean destroyFlg = false;
    /**
     * Set when the player dies so the death image is drawn each frame until the game-over restart
     * clears it.
     */
    private boolean knight_drawban = false;
    private boolean heliflg = false;
    private boolean heliflg2 = false;
    private boolean fighterflg = false;
    /**
     * While true, the enemy fighter keeps relaunching. It goes false for good once the player's
     * fighter hits it, until a restart, clear or new game resets it.
     */
    private boolean fighterflg_final = true;
    /**
     * Alternates between 1 (vertical pass along the player's column) and 2 (horizontal pass along
     * the player's row) each time an enemy fighter pass ends.
     */
    private int fighter_return_sw = 1;
    private boolean heliflg2_enemyadd = true;
    /**
     * Tile where the enemy helicopter was recorded. An enemy is spawned here later; 99 is only the
     * value before the first recording.
     */
    int last_heli2_dx = 99;
    int last_heli2_dy = 99;
    private boolean enemys_getFighter_flg = false;
    private boolean fortress_flg = false;
    private boolean fortress2_flg = false;
    private boolean fortress3_flg = false;
    private boolean skullflg = false;
    /**
     * Toggled each frame while the gauge is 1, so the last red circle blinks on one frame and off
     * the next.
     */
    private boolean redflg = true;
    /**
     * Drives the fire blink: fire tiles are drawn while this is true and skipped for one frame
     * when it turns false.
     */
    private boolean fire_blank_flg = true;
    private boolean my_fighterflg = false;
    private int my_fighter_num = 0;
    /**
     * Damage counters for the three fortresses. A fortress is destroyed at 16, so it takes four
     * hits worth 4 (fighter hits or big missiles) or sixteen single laser hits.
     */
    private int fortress_ban_cnt = 0;
    private int fortress2_ban_cnt = 0;
    private int fortress3_ban_cnt = 0;

    private boolean playsoundflg2 = false;
    private boolean playsoundflg1 = false;
    private ActionGame21 actionGame21;

    /**
     * Sound resources indexed by the number passed to playSound and stopSound. The constructor
     * sets 0 and 7 to loop; 0 is the play music and 7 plays while a helicopter is out.
     */
    private final int[] se = {
            R.raw.se0,R.raw.se1,R.raw.se2,R.raw.se3,R.raw.se4,
            R.raw.se5,R.raw.se6,R.raw.se7,R.raw.se8
    };
    private MediaPlayer[] mSePlayer;
    /**
     * Two touch slots, one per pointer, in 480 x 800 space. The value 999 lies outside every
     * button rectangle, so an empty slot never matches.
     */
    private int[] touchEventX = new int[2];
    private int[] touchEventY = new int[2];
    int i;
    int j;
    int dx;
    int dy;
    /**
     * Start and target tiles for the enemy fighter (fighter_*) and the player's fighter
     * (fighter1_*). Each flight runs from the start tile to the target tile.
     */
    int fighter_dx = 0;
    int fighter_dy = 0;
    int fighter_dx2 = 0;
    int fighter_dy2 = 0;
    int fighter1_dx = 0;
    int fighter1_dy = 0;
    int fighter1_dx2 = 0;
    int fighter1_dy2 = 0;
    String msg = null;
    int msg_cnt = 0;
    /**
     * Facing direction read from the knight each frame; it sets the direction in which the
     * player's fighter launches.
     */
    int nxt_ldirection;
    int fire_blank_cnt = 0 ;
    int fire_cnt = 0;
    boolean ls;
    /**
     * Laser position read from the knight each frame, in the same units that Fortress and Enemy
     * isHitshoot take. Divided by 32 it gives a Fire tile.
     */
    int lx;
    int ly;
    int elx;
    int ely;
    /**
     * Tile of the last 'G' found by loadStage. The gate there is cleared to NON when all enemies
     * are gone.
     */
    int GATE_X;
    int GATE_Y;
    Bitmap[] fireBan;
    {
        fireBan = new Bitmap[16];
    }
    private boolean prompt = false;
    private int fighter_get_msg_cnt = 0;
    private int heli_loss_msg_cnt = 0;
    String str;
    String heli_loss_msg;
    String fighter_get_msg;
    private String push_go_msg = null;
    /**
     * Frame counter for the enemy helicopter's spawning: it records a tile at 0, counts 1 to 4,
     * and spawns an enemy at 5.
     */
    int heli2_cnt ;
    /**
     * コントローラー表示位置を指定
     */
    final int controllerLeft = 114;
    final int controllerTop = 480;

    boolean speakerONOFF;
    /** True from the frame a press toggles the speaker until the finger lifts. */
    private boolean speakerDown;
    /**
     * コンストラクタ
     *
     * @param context
     */
    public ActionView(Context context) {
        super(context);
        // The hosting Context must be an ActionGame21, because the game calls its interstitial
        // methods from the frame loop.
        actionGame21 = (ActionGame21) context;
        drawFlg = true;

        try{//SE用のMediaPlayer生成
            // Creates one player per sound resource, in the same order as se, so that index n
            // plays se[n].
            mSePlayer = new MediaPlayer[9];
            for(int i=0;i<9;i++){
                mSePlayer[i] = MediaPlayer.create(context, se[i]);
            };
        }catch(Exception ex){
            Log.e("mSePlayer","create NG");
        }
        // Only players 0 and 7 loop. Every other sound plays once per start() call.
        mSePlayer[0].setLooping(true); //ループ再生するように設定
        mSePlayer[1].setLooping(false);
        mSePlayer[2].setLooping(false);
        mSePlayer[3].setLooping(false);
        mSePlayer[4].setLooping(false);
        mSePlayer[5].setLooping(false);
        mSePlayer[6].setLooping(false);
        mSePlayer[7].setLooping(true);
        mSePlayer[8].setLooping(false);
        init = 0;
        rand = new Random();
        paint = new Paint();
        paint.setAntiAlias(true);
        rect = new Rect();
        playFlag = false;
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);

		/*
         * 画面の作成とゲームループ開始
		 */
        SharedPreferences pref = context.getSharedPreferences("PreferencesEx", Context.MODE_PRIVATE);//ステージ(途中経過セーブ用機能)
        // The saved stage and speaker setting are restored here, defaulting to stage 1 and sound
        // on.
        stage = pref.getInt("stage", 1);
        speakerONOFF = pref.getBoolean("onoff", true);
        holder = getHolder();
        holder.addCallback(this);
        // Fixes the surface buffer at 480 x 800, so all drawing uses those coordinates and the
        // system scales the result to the view.
        holder.setFixedSize(
                480,
                800);
        // When a later stage was saved, the player is asked whether to continue. The dialog does
        // not block; the game only reads stage when the title screen is tapped, so an answer given
        // before then takes effect.
        if(stage > 1){
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setMessage("Continue the stage?");
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog,int id) {
                        }
                    });
            alertDialogBuilder.setNegativeButton("No",
                    new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog,int id) {
                            // Choosing "No" restarts from stage 1 and saves that choice right
                            // away. "Yes" leaves the restored stage as it is.
                            stage = 1;
                            SharedPreferences pref = getContext().getSharedPreferences("PreferencesEx", Context.MODE_PRIVATE);
                            SharedPreferences.Editor e = pref.edit();
                            e.putInt("stage", stage);
                            e.commit();
                            dialog.cancel();
                        }
                    });
            alertDialogBuilder.show();
        }
    }

    /**
     * 図形等の基準になるX座標、Y座標のサイズ
     * @param w 幅
     * @param h 高さ
     */
    public static void setWH(int w, int h) {
        // Must run before any touch arrives, because onTouchEvent divides by the original width
        // and height; a zero value would throw ArithmeticException. Example: with an original
        // width of 1080, a touch at x 540 maps to 540 * 480 / 1080 = 240.
        screenWidthOriginal = w;
        screenHeightOriginal = h;
        screenWidth = 480;
        screenHeight = 800;
    }

    /**
     * 画像をリソースIDから生成
     *
     * @param resID リソースID
     * @return イメージ
     */
    private Bitmap image(int resID) {
        // Decodes a new Bitmap on every call; onTick calls it several times per frame for the
        // controller, speaker, star and title images.
        return BitmapFactory.decodeResource(this.getResources(), resID);
    }

    /*
     * (非 Javadoc)
     *
     * @see
     * android.view.SurfaceHolder.Callback#surfaceCreated(android.view.SurfaceHolder
     * )
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        // Starts a new frame-loop thread each time the surface is created. The loop runs until
        // screenFlg goes false.
        thread = new Thread(this);
        thread.start();

    }

    /*
     * (非 Javadoc)
     *
     * @see
     * android.view.SurfaceHolder.Callback#surfaceDestroyed(android.view.SurfaceHolder
     * )
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        screenFlg = false;

    }

    /*
     * (非 Javadoc)
     *
     * @see
     * android.view.SurfaceHolder.Callback#surfaceChanged(android.view.SurfaceHolder
     * , int, int, int)
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {

        screenFlg = true;

    }

    /*
     * (非 Javadoc)
     *
     * @see java.lang.Runnable#run()
     */
    public void run() {

        // sleepTime starts at 0, so the first frame does not wait.
        long sleepTime = 0;
        while (screenFlg) {

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setTextSize(16);
            paint.setColor(Color.argb(255, 255, 0, 0));

            canvas = holder.lockCanvas();
            // The flag is checked again after locking, so a surface destroyed during the wait is
            // not drawn on. A canvas that was locked is posted all the same, which frees the surface.
            if (screenFlg) {
               onTick(canvas);
            }
            if (canvas != null) {
               holder.unlockCanvasAndPost(canvas);
            }

            // Spins until at least 50 ms have passed since the previous frame ended, which limits
            // the loop to about 20 frames per second. Example: if the last frame ended at 1000 ms
            // and this one finishes drawing at 1030 ms, the loop spins until 1050 ms.
            while (System.currentTimeMillis() < sleepTime + 50) {
                ;
            }

            sleepTime = System.currentTimeMillis();

            // The counter is bounded, so it never overflows however long the game runs.
            tick++;
            if (tick >= 999) {
                tick = 99;
            }

        }

    }

    /**
     * 画面表示とキー入力処理
     *
     * @param canvas キャンバス
     */
    private void onTick(Canvas canvas) {

        // 初期化を行う
        if (init == 0) {
            // マップや絵を読み込む
            Knight.init(image(R.drawable.d0), map, image(R.drawable.d3), image(R.drawable.big), image(R.drawable.big3));
            // Runs when init is 0: at first start and after every clear or game over. It hands the
            // decoded sprite sheets, and the shared map, to each object's static init.
            Enemy.init(image(R.drawable.d1), map, image(R.drawable.d3));
            Map.init(image(R.drawable.d2));
            Heli.init(image(R.drawable.d4), image(R.drawable.big), image(R.drawable.d3));
            Heli2.init(image(R.drawable.d7), image(R.drawable.big), image(R.drawable.d3));
            Fighter.init(image(R.drawable.d5), image(R.drawable.big), image(R.drawable.d3));
            Fighter1.init(image(R.drawable.d6), image(R.drawable.big), image(R.drawable.d3));
            Fortress.init(image(R.drawable.d8), image(R.drawable.d3), image(R.drawable.big));
            Fortress2.init(image(R.drawable.d8), image(R.drawable.d3), image(R.drawable.big), map);
            Fortress3.init(image(R.drawable.d8), image(R.drawable.d3), image(R.drawable.big), image(R.drawable.big2), map);
            Fire.init(image(R.drawable.big31), map);
        }

        // Applies a pending scene request at the start of this frame. It switches the music to
        // match and then sets scene. For example, after game over the restart sets init to 0, so
        // this frame reloads the images and shows the title, and tapping there sets init to
        // S_PLAY.
        if (init >= 0) {
            //BGM
            if(init == S_PLAY){
                // Play music (0) is started and the game-over, clear and helicopter sounds are
                // stopped, so only one track plays.
                stopSound(4);stopSound(6);stopSound(7);//サウンド停止
                playSound(0);
            }
            if(init == S_GAMEOVER){
                stopSound(0);stopSound(6);stopSound(5);stopSound(7);//サウンド停止
                playSound(4);
            }
            if(init == S_CLEAR){
                stopSound(0);stopSound(4);stopSound(5);stopSound(7);
                playSound(6);
            }

            scene = init;
            init = -1;
            // Drops any event left from the frame that changed the scene, so the new scene starts
            // with no pending input.
            keyEvent = -999;

        }


        if (scene == S_TITLE) {
            // Tapping the fire button on the title starts play. The music switches on the next
            // frame, when init is applied.
            if (EVENT_SELECT == getEventState(0, 0)) {
                init = S_PLAY;
                initGame();

                //●MAP設定
                try {
                    // Loads the saved or current stage layout. The stage may already have been
                    // loaded by the clear or game-over branch; loading it again rebuilds the
                    // enemies and tiles from scratch.
                    loadStage(stage);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (scene == S_PLAY) {
            // ゲーム中
            // キー取得
            keyEvent = getEventState(dx, dy);
            knight_move = knight.move(keyEvent);
            dx = knight.getX();
            dy = knight.getY();
            nxt_ldirection = knight.getnxt_ldirection();

            //ミサイル
            for(i=0;i<enemys.size();i++){
                ((Enemy)enemys.elementAt(i)).shoot();
            }
            //敵：
            for(i=0;i<enemys.size();i++){
                ((Enemy)enemys.elementAt(i)).move(dx, dy);
            }

            // Stepping on a SKULL tile turns on skullflg. The laser then drops Fire tiles until
            // knight.getfireflg() ends it.
            if(map.getMapTip(dx,dy)==Map.SKULL){
                skullflg = true;
                map.setMapTip(dx, dy, Map.NON);
                playSound(2);
            }

//          ●武器アイテムを取った場合
            if(map.getMapTip(dx,dy)==Map.CARROT){
                big_shoot_num++ ;
                map.setMapTip(dx, dy, Map.NON);
                playSound(2);
            }

//          ●全面クリアの場合
            if(enemys.size()<=0){
                init = S_CLEAR;
                big_shoot_num=0;
                map.setMapTip(GATE_X, GATE_Y, Map.NON);
                if(playsoundflg1 == false){
                    playSound(6);
                    playsoundflg1 = true ;
                }
            }

//          ●ミサイル発射,key=5はミサイル発射
            knight.shoot(keyEvent,big_shoot_num,skullflg);
            // EVENT_SELECT is the missile button. The sound plays even when knight.shoot decides
            // not to fire.
            if(keyEvent==EVENT_SELECT){
                playSound(1);
            }

            //●　自分が攻撃された 自分がミサイルや砲弾にやられた場合
            if(map.getMapTip(dx,dy)==Map.HOLE){
                knight_drawban = true;
                playSound(5);
                init = S_GAMEOVER;
            }
//          ●自分が要塞2の大弾でやられた場合
            if(fortress2_flg == true){
                dx = knight.getX();
                dy = knight.getY();
                fortress2.move(dx, dy);
                int fortress2_dx = fortress2.getX();
                int fortress2_dy = fortress2.getY();
                if(dx==fortress2_dx && dy==fortress2_dy){
                    knight_drawban = true;
                    playSound(3);
                    init = S_GAMEOVER;
                }
            }
//          ●自分が要塞3の大弾でやられた場合
            if(fortress3_flg == true){
                dx = knight.getX();
                dy = knight.getY();
                fortress3.move(dx, dy);
                int fortress3_dx = fortress3.getX();
                int fortress3_dy = fortress3.getY();
                if(dx==fortress3_dx && dy==fortress3_dy){
                    knight_drawban = true;
                    playSound(3);
                    init = S_GAMEOVER;
                }
            }

//          ●ヘリコプターの移動
            if(heliflg2 == true){
                if(big_shoot_num_heli2 > 0){
                    dx = knight.getX();
                    dy = knight.getY();
                    heli2.move(dx, dy);
                    boolean ismoveresult = heli2.ismoveresult(dx, dy);
                    //ヘリコプターと自機の距離
                    if(ismoveresult == true){
                        heli2.shoot(big_shoot_num_heli2);
                    }else{
//                      位置取り；
                        int heli2_dx = heli2.getX();
                        int heli2_dy = heli2.getY();
                        if(heli2_dx == dx && heli2_dy == dy){
                        }else{
                            // Counter cycle: at 0 it records the helicopter's tile and moves to 1;
                            // it counts 1 to 4 up to 5; at 5 it spawns an Enemy on the recorded
                            // tile and resets. So the enemy appears where the helicopter was five
                            // frames earlier.
                            if(heli2_cnt == 5){
                                enemys.addElement(new Enemy(last_heli2_dx,last_heli2_dy));
                                heli2_cnt = 0;
                            }else if(1 <= heli2_cnt && heli2_cnt <= 4){
                                heli2_cnt ++;
                            }else{
                                heli2_cnt ++;
                                last_heli2_dx = heli2_dx;
                                last_heli2_dy = heli2_dy;
                            }
                        }
                    }
                }else{
                    // Once out of ammo, the helicopter flies to tile (0,0). When it arrives it is
                    // removed and the play music resumes.
                    heli2.move(0, 0);
                    if(heli2.getX()==0 && heli2.getY()==0){
                        heliflg2 = false;
                        stopSound(7);
                        playSound(0);
                    }
                }
            }

//          ●バックパックを取ったらヘリコプターに乗る
            if(map.getMapTip(dx,dy)==Map.HELI){
                heliflg = true;
                big_shoot_num_heli = 2;
                map.setMapTip(dx, dy, Map.NON);
                heli.setXY();
                playSound(2);
                stopSound(0);
                playSound(7);
                msg = "Heli Get";
            }
//            自機がヘリコプターに乗った時の移動
            if(heliflg == true){
                // The helicopter always chases the enemy stored last in the vector. It flies home
                // to (0,0) once it has no ammo or no enemies remain.
                if(enemys.size()>0 && big_shoot_num_heli > 0){
                    int last = enemys.size()-1;
                    int ex = ((Enemy)enemys.elementAt(last)).getX();
                    int ey = ((Enemy)enemys.elementAt(last)).getY();
                    heli.move(ex, ey);
                    boolean ismoveresult = heli.ismoveresult(ex, ey);
                    //ヘリコプターと敵機との距離
                    if(ismoveresult == true && big_shoot_num_heli >= 0){
                        heli.shoot(big_shoot_num_heli);
                    }
                }else{
                    heli.move(0, 0);
                    if(heli.getX()==0 && heli.getY()==0){
                        heliflg = false;
                        stopSound(7);
                        playSound(0);
                    }
                }
            }

//          ●戦闘機の発進指示　敵機が1機になったら、追い込み開始
            if(fighterflg_final == true && (enemys.size()==1 || enemys_getFighter_flg == true)){
                if(fighterflg == false){
                    fighterflg = true;
                    big_shoot_num_fighter = 2;
                    // Column pass along the player's column: from row 15 to row 0, or from 0 to 15
                    // when the player is below row 8. Row pass: from column 0 to 15, or from 15 to
                    // 0 when the player is left of column 8. Example: a player at (4,10) gets a
                    // column pass from (4,0) to (4,15).
                    if(fighter_return_sw == 1 ){
                        fighter_dx = dx;
                        fighter_dx2 = dx;
                        fighter_dy = 15;
                        fighter_dy2 = 0;
                        if(dy > 8){
                            fighter_dy = 0;
                            fighter_dy2 = 15;
                            }}else{
                        fighter_dx = 0;
                        fighter_dx2 = 15;
                        fighter_dy = dy;
                        fighter_dy2 = dy;
                        if(dx < 8){
                            fighter_dx = 15;
                            fighter_dx2 = 0;
                            }}
                    fighter.setXY(fighter_dx,fighter_dy);
                    playSound(8);
                }}
//          ●戦闘機の移動
            if(fighterflg == true){
                // The fighter moves toward its target tile and fires while it has ammo and
                // ismoveresult reports the player in range.
                fighter.move(fighter_dx2, fighter_dy2);
                boolean ismoveresult = fighter.ismoveresult(dx, dy);
                if(ismoveresult == true && big_shoot_num_fighter > 0){
                    fighter.shoot(big_shoot_num_fighter);
                }
                // A pass ends when the fighter reaches the target row (column pass) or column (row
                // pass). It then switches to the other pass type for the next launch.
                switch (fighter_return_sw) {
                    case 1:
                        if (fighter.getY() == fighter_dy2) {
                            fighterflg = false;
                            fighter_return_sw = 2;
                        }
                        break;
                    case 2:
                        if (fighter.getX() == fighter_dx2) {
                            fighterflg = false;
                            fighter_return_sw = 1;
                        }
                        break;
                }
            }
//          ●自分の戦闘機を得た場合
            if(map.getMapTip(dx,dy)==Map.FIGHTER){
                my_fighter_num++ ;
                big_shoot_num_my_fighter = 2;
                map.setMapTip(dx, dy, Map.NON);
                playSound(2);
                fighter_get_msg = "Fighter Get";
                push_go_msg = "Push Go Button";
            }
//          ●自分の戦闘機の発進
            if(my_fighterflg == false && my_fighter_num > 0){
                // The star button launches one stored fighter, which crosses the whole map along
                // the player's row or column in the facing direction. Example: facing D_LEFT at
                // (7,3), it flies from (15,3) to (0,3).
                if(keyEvent==EVENT_FIGHT){
                    switch (nxt_ldirection) {
                        case D_UP:
                            fighter1_dx = dx;
                            fighter1_dy = 15;
                            fighter1_dx2 = dx;
                            fighter1_dy2 = 0;
                            break;
                        case D_DOWN:
                            fighter1_dx = dx;
                            fighter1_dy = 0;
                            fighter1_dx2 = dx;
                            fighter1_dy2 = 15;
                            break;
                        case D_LEFT:
                            fighter1_dx = 15;
                            fighter1_dy = dy;
                            fighter1_dx2 = 0;
                            fighter1_dy2 = dy;
                            break;
                        case D_RIGHT:
                            fighter1_dx = 0;
                            fighter1_dy = dy;
                            fighter1_dx2 = 15;
                            fighter1_dy2 = dy;
                            break;
                    }
                    fighter1.setXY(fighter1_dx,fighter1_dy);
                    my_fighterflg = true;
                    playSound(8);
                    my_fighter_num -- ;
                }
            }
//          ●自分の戦闘機の移動
            if(my_fighterflg == true){
                // The flight ends when both target coordinates are reached. Until then the fighter
                // moves and fires 2 each time ismoveresult is true.
                if(fighter1_dx2 == fighter1.getX() && fighter1_dy2 == fighter1.getY()){
                    my_fighterflg = false;

                    setFighterInf(my_fighter_num);
                    if(my_fighter_num <= 0){
                        setFighterInf(0);
                    }
                }else{
                    fighter1.move(fighter1_dx2, fighter1_dy2);
                    boolean ismoveresult = fighter1.ismoveresult(dx, dy);
                    // 行動結果
                    if(ismoveresult == true){
                        fighter1.shoot(2);
                    }}}
            // ●自分が敵と接触、または敵のミサイルに当たった場合
            for(i=0;i<enemys.size();i++){
                if((((Enemy)enemys.elementAt(i)).isHit(dx,dy))){
                    knight_drawban = true;
                    playSound(3);
                    init = S_GAMEOVER;
                }
                //●敵が戦闘機のアイテムを取った場合
                int ex = ((Enemy)enemys.elementAt(i)).getX();
                int ey = ((Enemy)enemys.elementAt(i)).getY();
                // An enemy standing on a fighter item takes it, and the enemy fighter launches.
                if(map.getMapTip(ex,ey)==Map.FIGHTER){
                    map.setMapTip(ex, ey, Map.NON);
                    enemys_getFighter_flg = true;
                    playSound(2);
                }
                //●敵がバックパックを取った場合、敵のヘリが出る
                if(map.getMapTip(ex,ey)==Map.HELI){
                    map.setMapTip(ex, ey, Map.NON);
                    playSound(2);
                    big_shoot_num_heli2 = 1;
                    heliflg2 = true;

                    heli2.setXY();
                    heli2_cnt = 0;

                    playSound(2);
                    stopSound(0);
                    playSound(7);
                    heli_loss_msg = "Heli Loss";
                }
            }

//          ●要塞
            if(fortress_flg==true){
//            要塞射撃
            boolean shoot_flg = fortress.shoot();
                if(shoot_flg == true){//射撃の音をだす
                    playSound(5);
                }
                if(fortress_ban_cnt >= 16){
                    fortress.drawbigban(canvas);
                    fortress_flg = false;
                    msg = "要塞爆破 !";
                }}
            if(fortress2_flg==true){
                boolean shoot_flg = fortress2.shoot();

                if(shoot_flg == true){//射撃の音をだす
                    playSound(5);
                }

                if(fortress2_ban_cnt >= 16){
                    fortress2.drawbigban(canvas);

                    fortress2_flg = false;
                    msg = "要塞爆破 !";
                }
            }
            if(fortress3_flg==true){
                boolean shoot_flg = fortress3.shoot();//要塞射撃
                if(shoot_flg == true){//射撃の音をだす
                    playSound(5);
                }
                if(fortress3_ban_cnt >= 16){
                    fortress3.drawbigban(canvas);

                    fortress3_flg = false;

                    int fortress3_dx = fortress3.getX();
                    int fortress3_dy = fortress3.getY();

                    // Destroying fortress 3 releases 15 enemies (i from 0 to 14) on its tile.
                    for(i=0;i<=14;i++){
                        enemys.addElement(new Enemy(fortress3_dx,fortress3_dy));
                    }
                    msg = "要塞爆破 !";
                }}

        }else if(scene==S_CLEAR){
            // playsoundflg1 makes sure the clear sound starts once for this scene, even if the
            // scene was entered without the in-play trigger.
            if(playsoundflg1 == false){
                playSound(6);
                playsoundflg1 = true;
            }
            // ステージクリア
            if (EVENT_NEXT == getEventSelect()||EVENT_SELECT == getEventSelect()) {//EVENT_NEXT=7

                // Advances the stage, wrapping after MAX_STAGE. Example: clearing stage 26 goes
                // back to stage 1.
                stage++;
                if (stage > MAX_STAGE) {
                    stage = 1;
                }

                // Requests the title scene with reloaded images; tapping there starts the next
                // stage.
                init = 0;
                actionGame21.displayInterstitial();

                // Saves the new stage at once, so a restart of the app offers to continue from it.
                SharedPreferences pref = getContext().getSharedPreferences("PreferencesEx", Context.MODE_PRIVATE);
                SharedPreferences.Editor e = pref.edit();
                e.putInt("stage", stage);
                e.commit();

                // ゲーム情報を初期化
                playsoundflg1 = false;
                playsoundflg2 = false;
                heliflg = false;
                heliflg2 = false;
                fighterflg = false;
                enemys_getFighter_flg = false;
                fighterflg_final = true;
                fortress_ban_cnt = 0;
                fortress_flg = false;
                fortress2_ban_cnt = 0;
                fortress2_flg = false;
                fortress3_flg = false;
                skullflg = false;
                msg = null;
                push_go_msg = null;
                fighter_get_msg = null;
                heli_loss_msg = null;
                my_fighter_num = 0;
                my_fighterflg = false;

                // Big missiles carry over into the next stage, but at most 5 of them.
                if(big_shoot_num > 5){
                    big_shoot_num=5;
                }
                // Resets the knight's hit count, which refills the gauge, before the next stage
                // loads.
                hitnumclear();
                try {
                    loadStage(stage);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }else if(scene==S_GAMEOVER){
//          ゲームオーバー
            if(playsoundflg2 == false){
                playSound(4);
                playsoundflg2 = true;
            }

            if (EVENT_NEXT == getEventSelect()||EVENT_SELECT == getEventSelect()) {//EVENT_NEXT=7

                init = 0;
                // ゲーム情報を初期化
                playsoundflg1 = false;
                playsoundflg2 = false;
                knight_drawban = false;
                heliflg = false;
                heliflg2 = false;
                fighterflg = false;
                enemys_getFighter_flg = false;
                fighterflg_final = true;
                fortress_ban_cnt = 0;
                fortress2_ban_cnt = 0;
                fortress3_ban_cnt = 0;
                skullflg = false;

                msg = null;
                push_go_msg = null;
                fighter_get_msg = null;
                heli_loss_msg = null;
                my_fighter_num = 0;
                my_fighterflg = false;

                if(big_shoot_num > 5){
                    big_shoot_num=5;
                }
                    hitnumclear();
                try {
                    loadStage(stage);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        // 操作関係のクリア
        keyEvent = -999;

//        タイル
        map.draw(canvas);

        //炎ブランク
        if(fire_blank_flg == true){
            for(i=0;i<fire.size();i++){
                ((Fire)fire.elementAt(i)).draw(canvas);
            }
            fire_blank_cnt++;
            if(fire_blank_cnt > 5){
                fire_blank_flg = false;
            }

        }else if(fire_blank_flg == false){
            fire_blank_flg = true;
            fire_blank_cnt = 0;
        }

        //自分がやられた画像
        if(knight_drawban){
            // Keeps drawing the death image on every frame after a death, until the game-over
            // restart clears the flag.
            knight.drawban(canvas);
        }

        //敵
        for(i=0;i<enemys.size();i++){
            ((Enemy)enemys.elementAt(i)).draw(canvas);
        }

        //自分
        knight.draw(canvas);

        //要塞
        if(fortress_flg==true){
            fortress.draw(canvas);
        }
        //要塞の弾を表示
        if(fortress_flg==true){
            fortress.drawMissile(canvas,1);
        }
        //要塞2
        if(fortress2_flg==true){//
            fortress2.draw(canvas);
        }
        //要塞2の弾を表示
        if(fortress2_flg==true){//
            fortress2.drawMissile(canvas,1);
        }
        //要塞3
        if(fortress3_flg==true){//
            fortress3.draw(canvas);
        }
        //要塞3の弾を表示
        if(fortress3_flg==true){//
            fortress3.drawMissile(canvas,1);
        }
        //　ヘリ
        if(heliflg == true){
            heli.draw(canvas);
        }
        //　ヘリのミサイル
        if(heliflg == true){
            // Each frame that drawMissile reports a launched missile costs one helicopter missile.
            // At zero, the movement code sends the helicopter home.
            boolean bigshoot_flg_heli = heli.drawMissile(canvas, big_shoot_num_heli);//ミサイル表示ルーチン

            if(bigshoot_flg_heli == true){
                big_shoot_num_heli--;
                playSound(3);
            }
        }
        //　ヘリ2
        if(heliflg2 == true){
            heli2.draw(canvas);
        }
        //　ヘリのミサイル2
        if(heliflg2 == true){
            boolean bigshoot_flg_heli2 = heli2.drawMissile(canvas,big_shoot_num_heli2);//ミサイル表示ルーチン

            if(bigshoot_flg_heli2 == true){
                big_shoot_num_heli2--;
                playSound(3);
            }
        }

        //戦闘機
        if(fighterflg == true){
            fighter.draw(canvas);
        }
        //戦闘機ミサイル
        if(fighterflg == true){
            // The enemy fighter's ammo drops the same way, which limits its shots per pass to the
            // 2 it was given at launch.
            boolean bigshoot_flg_fighter = fighter.drawMissile(canvas,big_shoot_num_fighter);//ミサイル表示ルーチン
            if(bigshoot_flg_fighter == true){
                big_shoot_num_fighter--;
            }
        }

        //自分の戦闘機
        if(my_fighterflg == true){
            fighter1.draw(canvas);
        }
        //自分の戦闘機ミサイル
        if(my_fighterflg == true){
            fighter1.drawMissile(canvas,big_shoot_num_my_fighter);//ミサイル表示ルーチン
        }

        //戦闘機が自分を破壊
        if(fighterflg == true && fighter.gethls()){  ///
            int hx1 = fighter.gethX1();
            int hx2 = fighter.gethX2();
            int hy1 = fighter.gethY1();
            int hy2 = fighter.gethY2();

            if((knight.isHitshoot(hx1,hy1))==true){
                init = S_GAMEOVER;
                knight.drawban(canvas);
            }
            if((knight.isHitshoot(hx2,hy2))==true){
                init = S_GAMEOVER;
                knight.drawban(canvas);
            }
        }
        //ヘリ2が自分を破壊
        if(heliflg2 == true && heli2.gethls()){  ///
            int hx1 = heli2.gethX1();
            int hx2 = heli2.gethX2();
            int hy1 = heli2.gethY1();
            int hy2 = heli2.gethY2();

            if((knight.isHitshoot(hx1,hy1))==true){
                init = S_GAMEOVER;
                knight.drawban(canvas);
            }
            if((knight.isHitshoot(hx2,hy2))==true){
                init = S_GAMEOVER;
                knight.drawban(canvas);
            }
        }
        //要塞が自分を破壊
        if(fortress_flg == true && fortress.gethls()){  ///
            int hx1 = fortress.gethX1();
            int hx2 = fortress.gethX2();
            int hx3 = fortress.gethX3();
            int hx4 = fortress.gethX4();
            int hy1 = fortress.gethY1();
            int hy2 = fortress.gethY2();
            int hy3 = fortress.gethY3();
            int hy4 = fortress.gethY4();

            if((knight.isHitshoot(hx1,hy1))==true){
                init = S_GAMEOVER;
                knight.drawban(canvas);
            }
            if((knight.isHitshoot(hx2,hy2))==true){
                init = S_GAMEOVER;
                knight.drawban(canvas);
            }
            if((knight.isHitshoot(hx3,hy3))==true){
                init = S_GAMEOVER;
                knight.drawban(canvas);
            }
            if((knight.isHitshoot(hx4,hy4))==true){
                init = S_GAMEOVER;
                knight.drawban(canvas);
            }
        }
        if(fortress2_flg == true && fortress2.gethls()){  ///

            int hx1 = fortress2.gethX1();
            int hx2 = fortress2.gethX2();
            int hx3 = fortress2.gethX3();
            int hx4 = fortress2.gethX4();
            int hy1 = fortress2.gethY1();
            int hy2 = fortress2.gethY2();
            int hy3 = fortress2.gethY3();
            int hy4 = fortress2.gethY4();

            if((knight.isHitshoot(hx1,hy1))==true){
                init = S_GAMEOVER;
                knight.drawban(canvas);
            }
            if((knight.isHitshoot(hx2,hy2))==true){
                init = S_GAMEOVER;
                knight.drawban(canvas);
            }
            if((knight.isHitshoot(hx3,hy3))==true){
                init = S_GAMEOVER;
                knight.drawban(canvas);
            }
            if((knight.isHitshoot(hx4,hy4))==true){
                init = S_GAMEOVER;
                knight.drawban(canvas);
            }
        }
        if(fortress3_flg == true && fortress3.gethls()){  ///

            int hx1 = fortress3.gethX1();
            int hx2 = fortress3.gethX2();
            int hx3 = fortress3.gethX3();
            int hx4 = fortress3.gethX4();
            int hx5 = fortress3.gethX5();
            int hx6 = fortress3.gethX6();
            int hx7 = fortress3.gethX7();
            int hx8 = fortress3.gethX8();
            int hy1 = fortress3.gethY1();
            int hy2 = fortress3.gethY2();
            int hy3 = fortress3.gethY3();
            int hy4 = fortress3.gethY4();
            int hy5 = fortress3.gethY5();
            int hy6 = fortress3.gethY6();
            int hy7 = fortress3.gethY7();
            int hy8 = fortress3.gethY8();

            if((knight.isHitshoot(hx1,hy1))==true){
                init = S_GAMEOVER;
                knight.drawban(canvas);
            }
            if((knight.isHitshoot(hx2,hy2))==true){
                init = S_GAMEOVER;
                knight.drawban(canvas);
            }
            if((knight.isHitshoot(hx3,hy3))==true){
                init = S_GAMEOVER;
                knight.drawban(canvas);
            }
            if((knight.isHitshoot(hx4,hy4))==true){
                init = S_GAMEOVER;
                knight.drawban(canvas);
            }
            if((knight.isHitshoot(hx5,hy5))==true){
                init = S_GAMEOVER;
                knight.drawban(canvas);
            }
            if((knight.isHitshoot(hx6,hy6))==true){
                init = S_GAMEOVER;
                knight.drawban(canvas);
            }
            if((knight.isHitshoot(hx7,hy7))==true){
                init = S_GAMEOVER;
                knight.drawban(canvas);
            }
            if((knight.isHitshoot(hx8,hy8))==true){
                init = S_GAMEOVER;
                knight.drawban(canvas);
            }
        }
        //自分の戦闘機が要塞を破壊
        if(my_fighterflg ==true && fighter1.gethls() && fortress_flg == true){  ///
            int hx11 = fighter1.gethX1();
            int hx12 = fighter1.gethX2();
            int hy11 = fighter1.gethY1();
            int hy12 = fighter1.gethY2();

            if((fortress.isHitshoot(hx11,hy11))==true){
                fortress.drawban(canvas);
                fortress_ban_cnt = fortress_ban_cnt + 4;
            }
            if((fortress.isHitshoot(hx12,hy12))==true){
                fortress.drawban(canvas);
                fortress_ban_cnt = fortress_ban_cnt + 4;
            }
        }
        if(my_fighterflg ==true && fighter1.gethls() && fortress2_flg == true){  ///
            int hx11 = fighter1.gethX1();
            int hx12 = fighter1.gethX2();
            int hy11 = fighter1.gethY1();
            int hy12 = fighter1.gethY2();

            if((fortress2.isHitshoot(hx11,hy11))==true){
                fortress2.drawban(canvas);

                fortress2_ban_cnt = fortress2_ban_cnt + 4;
            }
            if((fortress2.isHitshoot(hx12,hy12))==true){
                fortress2.drawban(canvas);
                fortress2_ban_cnt = fortress2_ban_cnt + 4;
            }
        }
        if(my_fighterflg ==true && fighter1.gethls() && fortress3_flg == true){  ///
            int hx11 = fighter1.gethX1();
            int hx12 = fighter1.gethX2();
            int hy11 = fighter1.gethY1();
            int hy12 = fighter1.gethY2();

            if((fortress3.isHitshoot(hx11,hy11))==true){
                fortress3.drawban(canvas);

                fortress3_ban_cnt = fortress3_ban_cnt + 4;
            }
            if((fortress3.isHitshoot(hx12,hy12))==true){
                fortress3.drawban(canvas);
                fortress3_ban_cnt = fortress3_ban_cnt + 4;
            }
        }
        //自分の戦闘機が敵の戦闘機を破壊
        if(my_fighterflg==true && fighter1.gethls() && fighterflg == true){  ///
            int hx11 = fighter1.gethX1();
            int hx12 = fighter1.gethX2();
            int hy11 = fighter1.gethY1();
            int hy12 = fighter1.gethY2();

            if((fighter.isHitshoot(hx11,hy11))==true){
                fighter.drawban(canvas);
                fighterflg_final = false;
            }
            if((fighter.isHitshoot(hx12,hy12))==true){
                fighter.drawban(canvas);
                fighterflg_final = false;
            }
        }
        //自分の戦闘機が敵のヘリ2を破壊
        if(my_fighterflg ==true && fighter1.gethls() && heliflg2 == true){  ///
            int hx11 = fighter1.gethX1();
            int hx12 = fighter1.gethX2();
            int hy11 = fighter1.gethY1();
            int hy12 = fighter1.gethY2();

            if((heli2.isHitshoot(hx11,hy11))==true){
                heli2.drawban(canvas);
                heliflg2 = false;
                stopSound(7);
                playSound(0);

            }
            if((heli2.isHitshoot(hx12,hy12))==true){
                heli2.drawban(canvas);
                heliflg2 = false;
                stopSound(7);
                playSound(0);
            }
        }
        // ミサイル表示
        boolean bigshoot_flg = knight.drawMissile(canvas, big_shoot_num,skullflg);//ミサイル表示ルーチン
        if(bigshoot_flg == true){
            big_shoot_num--;
        }
        lx = knight.getlX();//レーザーX
        ly = knight.getlY();//レーザーY
        knight.getls();
        knight.getfireflg();

        // While the skull is active and the laser is out, a Fire tile is dropped on the frames
        // where fire_cnt is 1, 5, 9 and so on, which is one every four frames starting with the
        // first.
        if(skullflg == true && knight.getls() == true){
            fire_cnt ++;
            if(fire_cnt % 4 == 1){
            // The laser position is divided by 32 to turn it into the tile coordinates that Fire
            // and Enemy use. For example, lx 100 gives tile 3.
            fire.addElement(new Fire(lx/32,ly/32));
            }
        }
        // The skull effect ends once the knight reports its fire flag and at least one frame has
        // been counted.
        if(skullflg == true && knight.getfireflg() == true && fire_cnt > 0){//ボンバーフラグがtrueになったら
            skullflg = false;
            fire_cnt = 0;
            System.out.println("skullflg = false");
        }
       // Laser damage to a fortress is 4 on a frame that used a big missile and 1 otherwise.
       if(fortress_flg == true && knight.getls() == true && (fortress.isHitshoot(lx,ly))==true){
            fortress.drawban(canvas);

            if(bigshoot_flg == true){
            fortress_ban_cnt = fortress_ban_cnt + 4;
            }else{
            fortress_ban_cnt++;
            }
        }
        if(fortress2_flg == true && knight.getls() == true && (fortress2.isHitshoot(lx,ly))==true){
            fortress2.drawban(canvas);
            if(bigshoot_flg == true){
                fortress2_ban_cnt = fortress2_ban_cnt + 4;
            }else{
                fortress2_ban_cnt++;
            }
        }
        if(fortress3_flg == true && knight.getls() == true && (fortress3.isHitshoot(lx,ly))==true){
            fortress3.drawban(canvas);
            if(bigshoot_flg == true){
                fortress3_ban_cnt = fortress3_ban_cnt + 4;
            }else{
                fortress3_ban_cnt++;
            }
        }

        // 敵を1機倒したらこのフレームの判定を終える
        enemyLoop:
        for(i=0;i<enemys.size();i++){
       //敵のミサイル
         ((Enemy)enemys.elementAt(i)).drawMissile(canvas);
       //炎と敵の爆発
            for(int k=0;k<fire.size();k++) {
                // Fire destroys an enemy only on an exact tile match between the two.
                int enemys_x = ((Enemy) enemys.elementAt(i)).getX();
                int enemys_y = ((Enemy) enemys.elementAt(i)).getY();
                int fire_x = ((Fire) fire.elementAt(k)).getX();
                int fire_y = ((Fire) fire.elementAt(k)).getY();

                if (enemys_x == fire_x && enemys_y == fire_y) {
                    System.out.println("■fire_HIT");
                    score++;
                    ((Enemy) enemys.elementAt(i)).drawban(canvas);
                    enemys.removeElementAt(i);
                    break enemyLoop;

                }
            }
            //自分と敵の爆発
            if (knight.getls() == true && (((Enemy) enemys.elementAt(i)).isHitshoot(lx,ly,big_shoot_num))==true) {
                // The laser hit test is given the current big-missile count. Each kill scores one
                // point and removes the enemy, then stops the loop so that no index past the
                // removal is used.
                score++;
                ((Enemy) enemys.elementAt(i)).drawban(canvas);
                enemys.removeElementAt(i);
                break;

            }
            //ヘリコプターと敵の爆発
            if(heliflg == true && heli.gethls()){  ///

            // The helicopter's two shot points are tested with 0 in place of a missile count.
            int hx1 = heli.gethX1();
            int hx2 = heli.gethX2();
            int hy1 = heli.gethY1();
            int hy2 = heli.gethY2();

              if( (((Enemy)enemys.elementAt(i)).isHitshoot(hx1,hy1,0)) == true ){
                  score++;
                  ((Enemy)enemys.elementAt(i)).drawban(canvas);
                  enemys.removeElementAt(i);
                  break;

                }
              if( (((Enemy)enemys.elementAt(i)).isHitshoot(hx2,hy2,0)) == true ){
                  score++;
                  ((Enemy)enemys.elementAt(i)).drawban(canvas);
                  enemys.removeElementAt(i);
                  break;

                }
              }
            //自分の戦闘機と敵の爆発
            if(my_fighterflg ==true && fighter1.gethls()){  ///
                int hx11 = fighter1.gethX1();
                int hx12 = fighter1.gethX2();
                int hy11 = fighter1.gethY1();
                int hy12 = fighter1.gethY2();

                if( (((Enemy)enemys.elementAt(i)).isHitshoot(hx11,hy11,0)) == true ){
                    score++;
                    ((Enemy)enemys.elementAt(i)).drawban(canvas);
                    enemys.removeElementAt(i);
                    break;

                }
                if( (((Enemy)enemys.elementAt(i)).isHitshoot(hx12,hy12,0)) == true ){
                    score++;
                    ((Enemy)enemys.elementAt(i)).drawban(canvas);
                    enemys.removeElementAt(i);
                    break;

                }
            }
           //敵と自分の跳ね返り　敵が発射したミサイルに自分が当る
           if(((Enemy)enemys.elementAt(i)).getels()){
              // A shot from this enemy that hits the player is stopped and costs gauge. The app's
              // loadAdInterstitial is called when the gauge reads 2, and game over follows at 0 or
              // below.
              elx = ((Enemy)enemys.elementAt(i)).getelX();
              ely = ((Enemy)enemys.elementAt(i)).getelY();
              if( knight.isHitshoot(elx,ely) == true ){
                  //敵のミサイルと跳ね返った
                  knight.drawban(canvas);
                  ((Enemy)enemys.elementAt(i)).shoot_stop();
// 騎士のエネルギーゲージ
                  int gauge = knight.gethitnum();
                  if(gauge == 2){
                      actionGame21.loadAdInterstitial();
                  }

                  if (gauge <= 0) {
                      init = S_GAMEOVER;
                  }
                  break;
                 }
               }

          }
        // エネルギーゲージ調査
        int gauge = knight.gethitnum();
        // The gauge is shown only during play.
        if(scene == S_PLAY){
        drawGauge(canvas,gauge);
        }
        // Control panel: a black band from y 480 to 750, with the 251-pixel-wide controller image
        // centred at x (480 - 251) / 2 = 114. The button rectangles in getEventState are laid out
        // over this image.
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0f, 480f, 480f, 750f, paint);
        canvas.drawBitmap(image(R.drawable.controll), (screenWidth - 251) / 2, 490f, null);
        // The speaker icon fills 20 to 68 by 660 to 708. Its touch area in getEventState, 10 to 70
        // by 650 to 710, is slightly larger.
        if (speakerONOFF) {
            Rect src2 = new Rect(0, 0, image(R.drawable.speakeron).getWidth(), image(R.drawable.speakeron).getHeight());
            Rect dst2 = new Rect(20, 660, 68, 708);
            if (screenFlg) {
                canvas.drawBitmap(image(R.drawable.speakeron), src2, dst2, null);
            }
        } else {
            Rect src2 = new Rect(0, 0, image(R.drawable.speakeroff).getWidth(), image(R.drawable.speakeroff).getHeight());
            Rect dst2 = new Rect(20, 660, 68, 708);
            if (screenFlg) {
                canvas.drawBitmap(image(R.drawable.speakeroff), src2, dst2, null);
            }
        }
        // The star marks a launchable fighter at x 400, y 500. Its touch area is x 400 to 480, y
        // 500 to 570.
        if(my_fighter_num > 0){
            canvas.drawBitmap(image(R.drawable.star),screenWidth-80,500f,null);
        }

        // テキスト表示
        if(heli_loss_msg != null){
            drawText(heli_loss_msg,180,240,Color.WHITE,Color.RED,30);
            if(heli_loss_msg_cnt>=15){
                heli_loss_msg = null;
                heli_loss_msg_cnt = 0;
            }else{
                heli_loss_msg_cnt ++;
            }
        }
        // The fighter pickup shows two lines that share one counter, and both are cleared
        // together.
        if(fighter_get_msg != null){
            drawText(fighter_get_msg,180,240,Color.WHITE,Color.BLUE,30);
            drawText(push_go_msg,150,290,Color.WHITE,Color.BLUE,30);
            if(fighter_get_msg_cnt>=15){
                fighter_get_msg = null;
                push_go_msg = null;
                fighter_get_msg_cnt = 0;
            }else{
                fighter_get_msg_cnt ++;
            }
        }
       if(msg != null){
            drawText(msg,180,240,Color.WHITE,Color.BLUE,30);
            if(msg_cnt>=15){
                msg = null;
                msg_cnt = 0;
            }else{
                msg_cnt ++;
            }
        }

                if(scene != S_GAMEOVER){
                    }
        // Centres a 200-pixel block: (480 - 200) / 2 + 10 = 150 for "GAME OVER", and 140 for the
        // clear text.
        if(scene == S_GAMEOVER){
            paint.setTextSize(22);
            drawText("GAME OVER",(screenWidth-200)/2+10,220,Color.RED,Color.WHITE,30);
        }
        if(scene == S_CLEAR){
            paint.setTextSize(20f);
            drawText("Congratulations. ",(screenWidth-200)/2,220,Color.RED,Color.WHITE,30);
        }

                // Drawn in every scene. Each method uses fixed positions of its own, so the
                // argument has no effect on placement.
                drawScore(22);
                drawStage(22);
                drawFighterNum(22);

        // The title image is drawn last, so it covers the whole frame while the title scene is
        // shown.
        if (scene == S_TITLE) {
            canvas.drawBitmap(image(R.drawable.top), 0, 0, null);
        }
    }
    private void setFighterInf(int my_fighter_num) {
    }
    void hitnumclear(){
        System.out.println("knight.sethitnum();");
      // Refills the player's gauge through the knight, before a stage is reloaded.
      knight.sethitnum();
    }

    /**
     * マップ読み込み
     *
     * @param stage ステージ数
     * @throws IOException 読み込みエラー
     */
    private void loadStage(int stage) throws IOException {

        //要塞消す
        fortress_flg = false;
        fortress_ban_cnt = 0;

        fortress2_flg = false;
        fortress3_flg = false;
        fortress2_ban_cnt = 0;
        fortress3_ban_cnt = 0;
        skullflg = false;

        // New vectors are built for enemies and fire, so nothing from the previous stage survives
        // the load.
        enemys = new Vector();
        fire = new Vector();
        int idx = 0;
        InputStream is = null;

        // Layout is the asset "<stage>.txt": 225 cells read row by row as a 15 x 15 grid, with
        // line breaks skipped.
        String stageFile = stage + ".txt";
        AssetManager as = getResources().getAssets();
        try {
            is = as.open(stageFile);
        } catch (IOException e) {
        }

        // Cell idx maps to column idx % 15 and row idx / 15. Example: idx 37 is column 7, row 2.
        while (idx < 225) {

            // At the end of the stream, read() returns -1, which casts to a char that matches no
            // letter. So a short file fills the remaining cells with NON.
            char c = (char) is.read();

            if (c == '\n' || c == '\r') { //改行を無視
                continue;
            }

            // K, E, M, N and Q place objects and leave the tile as NON. M, N and Q also switch on
            // their fortress.
            if (c == 'K') {//K=自機
                knight.setXY(idx % 15, idx / 15);
            }
            if (c =='E') {
                enemys.addElement(new Enemy(idx % 15, idx / 15));
            }

            // Every cell is first reset to NON, so any character that is not a tile letter leaves
            // an empty tile.
            map.setMapTip(idx % 15, idx / 15, Map.NON);
            if (c == 'C') {
                map.setMapTip(idx % 15, idx / 15, Map.CARROT);
            }
            if (c == 'O') {
                map.setMapTip(idx % 15, idx / 15, Map.HOLE);
            }
            if (c == '#') {
                map.setMapTip(idx % 15, idx / 15, Map.TREE);
            }
            if (c == 'H') {
                map.setMapTip(idx % 15, idx / 15, Map.HELI);
            }
            if (c == 'F') {
                map.setMapTip(idx % 15, idx / 15, Map.FIGHTER);
            }
            if (c == 'W') {
                map.setMapTip(idx % 15, idx / 15, Map.WALL);
            }
            if (c == 'S') {
                map.setMapTip(idx % 15, idx / 15, Map.SKULL);
            }
            if (c == 'M') {
                fortress.setXY(idx % 15, idx / 15);
                fortress_flg = true;
            }
            if (c == 'N') {
                fortress2.setXY(idx % 15, idx / 15);
                fortress2_flg = true;
            }
            if (c == 'Q') {
                fortress3.setXY(idx % 15, idx / 15);
                fortress3_flg = true;
            }
            // The last 'G' in the file sets the gate tile, which is cleared when the stage is won.
            if (c == 'G') {
                map.setMapTip(idx % 15, idx / 15, Map.GATE);
                GATE_X = idx%15;
                GATE_Y = idx/15;
            }

            idx++;
        }
        // Closes the asset stream after exactly 225 cells.
        is.close();

    }

    private void drawGauge(Canvas g, int gauge) {
        // 騎士のエネルギーゲージ

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        // Each branch redraws the circles of the branches below it, so gauge n shows n circles
        // from x 57 rightward for n from 2 to 7. Values above 7 still show 7, gauge 1 blinks a
        // single red circle, and 0 or below shows none. Drawing goes to the canvas field, not to
        // g.
        if(gauge >= 7){
            paint.setColor(Color.DKGRAY);
            canvas.drawCircle(193f, 20f, 10f, paint);
            paint.setColor(Color.GRAY);
            canvas.drawCircle(173f, 20f, 10f, paint);
            paint.setColor(Color.GREEN);
            canvas.drawCircle(153f, 20f, 10f, paint);
            paint.setColor(Color.CYAN);
            canvas.drawCircle(130f, 20f, 10f, paint);
            paint.setColor(Color.BLUE);
            canvas.drawCircle(103f, 20f, 10f, paint);
            paint.setColor(Color.YELLOW);
            canvas.drawCircle(80f, 20f, 10f, paint);
            paint.setColor(Color.RED);
            canvas.drawCircle(57f, 20f, 10f, paint);
        }

        if(gauge >= 6){
            paint.setColor(Color.GRAY);
            canvas.drawCircle(173f, 20f, 10f, paint);
            paint.setColor(Color.GREEN);
            canvas.drawCircle(153f, 20f, 10f, paint);
            paint.setColor(Color.CYAN);
            canvas.drawCircle(130f, 20f, 10f, paint);
            paint.setColor(Color.BLUE);
            canvas.drawCircle(103f, 20f, 10f, paint);
            paint.setColor(Color.YELLOW);
            canvas.drawCircle(80f, 20f, 10f, paint);
            paint.setColor(Color.RED);
            canvas.drawCircle(57f, 20f, 10f, paint);
        }

        if(gauge >= 5){
            paint.setColor(Color.GREEN);
            canvas.drawCircle(153f, 20f, 10f, paint);
            paint.setColor(Color.CYAN);
            canvas.drawCircle(130f, 20f, 10f, paint);
            paint.setColor(Color.BLUE);
            canvas.drawCircle(103f, 20f, 10f, paint);
            paint.setColor(Color.YELLOW);
            canvas.drawCircle(80f, 20f, 10f, paint);
            paint.setColor(Color.RED);
            canvas.drawCircle(57f, 20f, 10f, paint);
        }else if(gauge >= 4){
            paint.setColor(Color.CYAN);
            canvas.drawCircle(130f, 20f, 10f, paint);
            paint.setColor(Color.BLUE);
            canvas.drawCircle(103f, 20f, 10f, paint);
            paint.setColor(Color.YELLOW);
            canvas.drawCircle(80f, 20f, 10f, paint);
            paint.setColor(Color.RED);
            canvas.drawCircle(57f, 20f, 10f, paint);
        }else if(gauge >= 3){
            paint.setColor(Color.BLUE);
            canvas.drawCircle(103f, 20f, 10f, paint);
            paint.setColor(Color.YELLOW);
            canvas.drawCircle(80f, 20f, 10f, paint);
            paint.setColor(Color.RED);
            canvas.drawCircle(57f, 20f, 10f, paint);
        }else if(gauge >= 2){
            paint.setColor(Color.YELLOW);
            canvas.drawCircle(80f, 20f, 10f, paint);
            paint.setColor(Color.RED);
            canvas.drawCircle(57f, 20f, 10f, paint);
        }else if(gauge == 1){
            // The red circle is drawn on alternate frames only, so the last point of gauge blinks.
            if(redflg == true){
                paint.setColor(Color.RED);
                canvas.drawCircle(57f, 20f, 10f, paint);
                redflg = false;
            }else if(redflg == false){
                redflg = true;
            }
        }
    }

    /**
     * スコア表示
     */
    private void drawScore(int y) {
        // Pads the score with zeros to at least three digits. Example: 7 becomes "007", while 1234
        // is left as "1234".
        String str0 = "";
        str0 += score;
        while (str0.length() < 3) {
            str0 = "0" + str0;
        }
        String str = "SCORE " + str0;
        paint.setTextSize(16);
        paint.setAntiAlias(true);
        drawText(str, 10,530, Color.BLACK, Color.WHITE,24);
    }
    private void drawStage(int y) {
        String str = "STAGE " + stage;
        paint.setTextSize(24);
        drawText(str, 10,506, Color.BLACK, Color.WHITE, 24);
    }
    private void drawFighterNum(int y) {
        String str = "Figter:" + my_fighter_num;
        paint.setTextSize(16);
        if(my_fighter_num > 0) {
            drawText(str, 390,610, Color.BLACK, Color.WHITE,24);
        }
    }

    /**
     * メッセージ表示
     *
     * @param text  メッセージ
     * @param y     Y座標
     */
    private void drawMessage(String text, int y) {
        paint.setTextSize(24);
        int x = (int) (this.getWidth() - paint.measureText(text)) / 2;
        drawText(text, x, y, 0xffffaaaa, Color.RED, 24);
    }

    /**
     * 枠付き文字表示
     *
     * @param text   文字列
     * @param x      X座標
     * @param y      Y座標
     * @param color0 文字枠の色
     * @param color1 文字の色
     * @param size   フォントサイズ
     */
    private void drawText(String text, int x, int y, int color0, int color1, int size) {

        // Draws an outline by writing the text eight times at one-pixel offsets in color0, then
        // once in color1 on top. It leaves the shared paint with the last color and size.
        paint.setTextSize(size);
        paint.setAntiAlias(true);

        paint.setColor(color0);
        canvas.drawText(text, x - 1, y - 1, paint);
        canvas.drawText(text, x, y - 1, paint);
        canvas.drawText(text, x + 1, y - 1, paint);
        canvas.drawText(text, x - 1, y, paint);
        canvas.drawText(text, x + 1, y, paint);
        canvas.drawText(text, x - 1, y + 1, paint);
        canvas.drawText(text, x, y + 1, paint);
        canvas.drawText(text, x + 1, y + 1, paint);

        paint.setColor(color1);
        canvas.drawText(text, x, y, paint);
    }

    static int rand(int num) {
        // The unsigned shift clears the sign bit, so the result lies from 0 to num - 1. A num of 0
        // would throw ArithmeticException.
        return (rand.nextInt() >>> 1) % num;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // A key release clears any pending event.
        keyEvent = -999;
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Button areas are rectangles in 480 x 800 space. The first matching pointer decides the
     * result. The speaker area toggles and saves the setting itself, once a press, then lets the
     * loop carry on and return EVENT_NONE.
     */
    synchronized int getEventState(int dx, int dy) {//dx,dyは入口はゼロ、2回目はキャラの位置
        // Slot 0 is tested before slot 1, and the first rectangle that matches wins. All bounds
        // except the star and speaker are strict. Example: a touch at (240, 600) lies in the
        // centre rectangle and gives EVENT_SELECT.
        if(touchDown) {
            for (int i = 0; i <= 1; i++) {
                if(289 < touchEventX[i] && touchEventX[i] < 374 && 565 < touchEventY[i] && touchEventY[i] < 631) {
                    return EVENT_RIGHT;//右
                } else
                if(108 < touchEventX[i] && touchEventX[i] < 195 && 565 < touchEventY[i] && touchEventY[i] < 631) {
                        return EVENT_LEFT;//左
                } else
                if(204 < touchEventX[i] && touchEventX[i] < 278 && 482 < touchEventY[i] && touchEventY[i] < 555) {
                        return EVENT_UP;//上
                } else
                if(204 < touchEventX[i] && touchEventX[i] < 278 && 643 < touchEventY[i] && touchEventY[i] < 726) {
                        return EVENT_DOWN;
                } else
                if(204 < touchEventX[i] && touchEventX[i] < 278 && 565 < touchEventY[i] && touchEventY[i] < 631) {
                        return EVENT_SELECT;//ミサイル発射
                }else
                    //自分の戦闘機の発進▼▼▼▼
                    if(my_fighter_num > 0 && (screenWidth-80) <= touchEventX[i] && touchEventX[i] <= screenWidth
                            && 500 <= touchEventY[i] && touchEventY[i] <= 570 ){
                        // Sound 3 plays on every call that finds the star held, and it only counts
                        // while a fighter is in stock.
                        playSound(3);
                        return EVENT_FIGHT;
                    }else

                        if(10 <= touchEventX[i] && touchEventX[i] <= 70
                            && 650 <= touchEventY[i] && touchEventY[i] <= 710 && !speakerDown){
                                speakerDown = true;
                                Log.i("getEventSelect", " speakerONOFF");
                                if (speakerONOFF) {
                                    speakerONOFF = false;
                                } else {
                                    speakerONOFF = true;
                                }
                            SharedPreferences pref = getContext().getSharedPreferences("PreferencesEx", Context.MODE_PRIVATE);
                            SharedPreferences.Editor e = pref.edit();
                            e.putBoolean("onoff", speakerONOFF);
                            e.commit();
                        }
            }

        }
        return EVENT_NONE;
    }

    synchronized int getEventSelect() {
        if(touchDown) {
            for (int i = 0; i <= 1; i++) {
                // Tested before the play button, so the star takes priority if the two areas
                // overlap.
                if(my_fighter_num > 0 && (screenWidth-80) <= touchEventX[i] && touchEventX[i] <= screenWidth
                        && 500 <= touchEventY[i] && touchEventY[i] <= 570 ){
                    playSound(3);
                    return EVENT_FIGHT;
                }else
                    //決定のスイッチ
                if((screenWidth - image(R.drawable.play).getWidth()) / 2 <= touchEventX[i] && touchEventX[i] <= (screenWidth - image(R.drawable.play).getWidth()) / 2 + image(R.drawable.play).getWidth() && 240 <= touchEventY[i] && touchEventY[i] <= image(R.drawable.play).getHeight()+240) {
                    return EVENT_NEXT;
                }else
                    if(204 < touchEventX[i] && touchEventX[i] < 278 && 565 < touchEventY[i] && touchEventY[i] < 631) {
                        return EVENT_SELECT;//ミサイル発射
                    }
            }

        }
        return EVENT_NONE;
    }

    public synchronized boolean onTouchEvent(MotionEvent event) {
        int touchAction = event.getActionMasked();
        // The pointer that lifts on ACTION_POINTER_UP is left out, so the finger that stays is read.
        int up = touchAction == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        // Every event clears both slots first. Fingers that are down are refilled below; after a
        // lift or cancel, both slots stay 999 and no button matches.
        touchEventX[0] = 999;//代入が無いとダメ
        touchEventY[0] = 999;
        touchEventX[1] = 999;
        touchEventY[1] = 999;
        keyEvent = -999;

        // Moves leave touchDown unchanged, so a held finger keeps reporting its updated position.
        if ((touchAction == MotionEvent.ACTION_DOWN)
                || (touchAction == MotionEvent.ACTION_POINTER_DOWN)) {
            // マルチタッチが無い携帯に対応させるためMotionEvent.ACTION_DOWN
            // ACTION_DOWN対応の携帯もあり
            touchDown = true;

        } else if ((touchAction == MotionEvent.ACTION_UP)
                || (touchAction == MotionEvent.ACTION_CANCEL)) {
            touchDown = false;
            speakerDown = false;
        }

        if (touchDown == true) {
            // Slot 0 reads pointer index 0, or index 1 when pointer 0 is the one lifting.
            touchEventX[0] = (int) event.getX(up == 0 ? 1 : 0);//固定
            touchEventY[0] = (int) event.getY(up == 0 ? 1 : 0);//固定
                // Multiplying before dividing keeps integer precision. Example: on a 1080-wide
                // view, x 540 becomes 540 * 480 / 1080 = 240.
                touchEventX[0] = touchEventX[0] * screenWidth / screenWidthOriginal;
                touchEventY[0] = touchEventY[0] * screenHeight / screenHeightOriginal;
            // マルチタッチ対応
            if (event.getPointerCount() > 1 && up < 0) {
                touchEventX[1] = (int) event.getX(1);
                touchEventY[1] = (int) event.getY(1);
                touchEventX[1] = touchEventX[1] * screenWidth / screenWidthOriginal ;
                touchEventY[1] = touchEventY[1] * screenHeight / screenHeightOriginal ;
            }

        }
        // Returning true while a finger is down keeps this view receiving the rest of the gesture.
        return touchDown;
    }
    void initGame(){
//      ゲーム情報を初期化
        playsoundflg1 = false;
        playsoundflg2 = false;
        heliflg = false;
        heliflg2 = false;
        fighterflg = false;
        fighterflg_final = true;
        enemys_getFighter_flg = false;
        fortress_ban_cnt = 0;
        fortress_flg = false;
        fortress2_ban_cnt = 0;
        fortress2_flg = false;
        fortress3_flg = false;
        skullflg = false;
        msg = null;
        fighter_get_msg = null;
        heli_loss_msg = null;
        my_fighter_num = 0;
        my_fighterflg = false;

        if (big_shoot_num > 5) {
            big_shoot_num = 5;
        }
    }
    @Override
    public void onCompletion(MediaPlayer arg0) {

    }

    public void initScene() {
        // Puts the game back on the title screen directly, bypassing init, and stops the looping
        // and long sounds.
        scene = S_TITLE;//なにもかもオフ空にする
        initGame();
        stopSound(0); stopSound(4);stopSound(5);stopSound(7);stopSound(6);
    }
    public void  playSound(int num){
        // Does nothing once destroy() has released the players, or while the speaker is off.
        // Exceptions thrown while starting are swallowed.
        if(mSePlayer != null){
            try{
                if (speakerONOFF) {
                    mSePlayer[num].start();
                }
            }catch(Exception ex){
            }
        }
    }
    public void stopSound(int num){
        if(mSePlayer != null){
            try{
                // Pausing and rewinding means the next start() plays the sound from the beginning.
                if(mSePlayer[num].isPlaying()){
                    mSePlayer[num].pause();
                    mSePlayer[num].seekTo(0);
                }
            }catch(Exception ex){
            }
        }
    }
    public void destroy() {

        // Ends the frame loop after its current frame and releases all nine players. Setting the
        // array to null turns playSound and stopSound into no-ops.
        screenFlg = false;
        destroyFlg = true;
        thread = null;
        for(int i=0;i<9;i++){
            mSePlayer[i].release();
        }
        mSePlayer = null;
    }

    /**
     * 一時停止
     */
    public void pause() {

        // Ends the frame loop. resume() only sets the flag back; a new loop thread is started by
        // surfaceCreated.
        screenFlg = false;

    }

    /**
     * 画面復帰時
     */
    public void resume() {

        screenFlg = true;

    }

}
