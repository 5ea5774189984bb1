/*
 * Holds one quiz item as ints: drawable resource ids for the question and its four options, which
 * PlayActivity passes to setImageResource, and the answer number it compares with option view ids
 * 1..4.
 */
package prinevik.toddlertutor;

public class Question {

    //private vars
    private int ID;
    /**
     * Resource id of the question image; the four option fields hold ids the same way.
     */
    private int QUESTION;
    private int OPTA;

    private int OPTB;
    private int OPTC;
    private int OPTD;
    /**
     * 1 means OPTA, 2 OPTB, 3 OPTC and 4 OPTD, matching the ids PlayActivity gives its option
     * views.
     */
    private int ANSWER;

    //Empty constructor
    public Question(){
        // Every field is 0 until the setters fill it.
        this.ID=0;
        this.QUESTION=0;
        this.OPTA=0;
        this.OPTB=0;
        this.OPTC=0;
        this.OPTD=0;
        this.ANSWER=0;
    }

    //constructor
    public Question(int qUESTION, int oPTA, int oPTB, int oPTC, int oPTD, int aNSWER) {
        // ID is not set here and keeps its default 0 until setID is called.
        this.QUESTION = qUESTION;
        this.OPTA = oPTA;
        this.OPTB = oPTB;
        this.OPTC = oPTC;
        this.OPTD = oPTD;
        this.ANSWER = aNSWER;
    }

    //getting ID
    public int getID(){
        return this.ID;
    }

    //getting QUESTION
    public int getQUESTION(){
        return this.QUESTION;
    }

    //getting OPTA
    public int getOPTA(){
        return this.OPTA;
    }


    //getting OPTB
    public int getOPTB(){
        return this.OPTB;
    }


    //getting OPTC
    public int getOPTC(){
        return this.OPTC;
    }


    //getting OPTD
    public int getOPTD(){
        return this.OPTD;
    }

    //getting ANSWER
    public int getANSWER(){
        return this.ANSWER;
    }


    //setting id
    public void setID(int id){
        this.ID = id;
    }

    //setting QUESTION
    public void setQUESTION(int QUESTION){
        this.QUESTION = QUESTION;
    }

    //setting OPTA
    public void setOPTA(int optA){
        this.OPTA = optA;
    }


    //setting OPTB
    public void setOPTB(int optB){
        this.OPTB = optB;
    }


    //setting OPTC
    public void setOPTC(int optC){
        this.OPTC = optC;
    }


    //setting OPTD
    public void setOPTD(int optD){
        this.OPTD = optD;
    }

    //setting ANSWER
    public void setANSWER(int ansno){
        // Should be 1..4; any other value matches no option, so no tap counts as correct.
        this.ANSWER = ansno;
    }

}
