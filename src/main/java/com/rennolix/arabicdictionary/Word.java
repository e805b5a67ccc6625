/*
 * Holds one dictionary entry: the headword, its translation, a phrase and one text slot per
 * grammatical category or word form. It is a plain bean with no logic: each setter stores the
 * given reference and each getter returns it.
 */
package com.rennolix.arabicdictionary;

public class Word {
	/**
	 * Every field starts as "", so a getter returns an empty string rather than null until its
	 * setter runs. Passing null to a setter makes the matching getter return null.
	 */
	private String Item="";
	private String ItemTrans="";
	private String Phrase="";
	private String Article="";
	private String Prefix="";
	private String Abbreviation="";
	private String Interjection="";
	private String Conjunction="";
	private String Preposition="";
	private String Pronoun="";
	private String Adjective="";
	private String Adverb="";
	private String Verb="";
	private String Noun="";
	
	
	/**
	 * The parameter name Word shadows the class name inside this setter only; it is simply the
	 * headword text.
	 */
	public void set_Item(String Word) {
		this.Item = Word;
	}

	public String get_Item() {
		return this.Item;
	}
	
	/**
	 * Stores the translation paired with Item; nothing in this class links the two or checks that
	 * both are set.
	 */
	public void set_ItemTrans(String WordTrans) {
		this.ItemTrans = WordTrans;
	}
	
	public String get_ItemTrans() {
		return this.ItemTrans;
	}
	
	
	
	public void set_Phrase(String phrase) {
		this.Phrase = phrase;
	}

	public String get_Phrase() {
		return this.Phrase;
	}
	
	
	public void set_Article(String Article) {
		this.Article = Article;
	}

	public String get_Article() {
		return this.Article;
	}
	
	
	public void set_Prefix(String Prefix) {
		this.Prefix = Prefix;
	}

	public String get_Prefix() {
		return this.Prefix;
	}
	
	
	public void set_Abbreviation(String Abbreviation) {
		this.Abbreviation = Abbreviation;
	}

	public String get_Abbreviation() {
		return this.Abbreviation;
	}
	
	
	public void set_Interjection(String Interjection) {
		this.Interjection = Interjection;
	}

	public String get_Interjection() {
		return this.Interjection;
	}
	
	
	public void set_Conjunction(String Conjunction) {
		this.Conjunction = Conjunction;
	}

	public String get_Conjunction() {
		return this.Conjunction;
	}
	
	
	public void set_Preposition(String Preposition) {
		this.Preposition = Preposition;
	}

	public String get_Preposition() {
		return this.Preposition;
	}
	
	
	public void set_Pronoun(String Pronoun) {
		this.Pronoun = Pronoun;
	}

	public String get_Pronoun() {
		return this.Pronoun;
	}
	
	
	public void set_Adjective(String Adjective) {
		this.Adjective = Adjective;
	}

	public String get_Adjective() {
		return this.Adjective;
	}
	
	public void set_Adverb(String Adverb) {
		this.Adverb = Adverb;
	}

	public String get_Adverb() {
		return this.Adverb;
	}
	
	public void set_Verb(String Verb) {
		this.Verb = Verb;
	}

	public String get_Verb() {
		return this.Verb;
	}
	
	public void set_Noun(String Noun) {
		this.Noun = Noun;
	}

	public String get_Noun() {
		return this.Noun;
	}
	
}
