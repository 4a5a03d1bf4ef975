/*
 * Defines a fixed set of page category values and turns incoming text into one of them. Each
 * constant carries its own @ProtoEnum annotation, and the enum as a whole carries
 * @AutoGenJsonDeserializer. fromString is marked as the Jackson creator, so it is the route by
 * which a JSON string becomes a constant. It first maps null to UNSET_OR_UNRECOGNIZED_ENUM_VALUE,
 * then tests the input against each named constant's name in declaration order, ignoring case, and
 * returns the first match. Any other string also yields UNSET_OR_UNRECOGNIZED_ENUM_VALUE, so the
 * method never returns null and never throws for unknown text.
 */
package com.facebook.graphql.enums;

import android.annotation.SuppressLint;

import com.facebook.common.json.AutoGenJsonDeserializer;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.squareup.wire.ProtoEnum;

/**
 * Suppresses the Android lint check with id ClassReferenceInAnnotation for the whole enum.
 * SuppressLint is not kept at run time, so this changes lint reporting only and has no effect on
 * the constants or on fromString.
 */
@SuppressLint("ClassReferenceInAnnotation")
@AutoGenJsonDeserializer
public enum PageCategory {
    /**
     * Constants have no constructor arguments, fields or bodies, so a constant's only data is its
     * name and its position. Its name() is exactly the text fromString compares against. For
     * example, 'ACTOR_DIRECTOR', 'actor_director' and 'Actor_Director' all come back as this
     * constant.
     */
    @ProtoEnum
    ACTOR_DIRECTOR,
    @ProtoEnum
    MOVIE,
    /**
     * MOVIE, MOVIE_GENRE, MOVIE_GENERAL and the other names that share a prefix are independent
     * constants. fromString needs the whole input to equal a name, so a shorter name never
     * captures a longer one that starts with it, and neither does the reverse.
     */
    @ProtoEnum
    MOVIE_GENRE,
    @ProtoEnum
    MOVIE_GENERAL,
    @ProtoEnum
    PRODUCER,
    @ProtoEnum
    MOVIE_WRITER,
    @ProtoEnum
    MOVIE_STUDIO,
    @ProtoEnum
    MOVIE_THEATER,
    @ProtoEnum
    TV_MOVIE_AWARD,
    @ProtoEnum
    FICTIONAL_CHARACTER,
    @ProtoEnum
    MOVIE_CHARACTER,
    @ProtoEnum
    ALBUM,
    @ProtoEnum
    SONG,
    @ProtoEnum
    MUSICIAN_BAND,
    @ProtoEnum
    MUSIC_GENRE,
    @ProtoEnum
    MUSIC_INSTRUMENT,
    @ProtoEnum
    MUSIC_GENERAL,
    @ProtoEnum
    PLAYLIST,
    @ProtoEnum
    MUSIC_VIDEO,
    @ProtoEnum
    CONCERT_TOUR,
    @ProtoEnum
    CONCERT_VENUE,
    @ProtoEnum
    RADIO_STATION,
    @ProtoEnum
    RECORD_LABEL,
    @ProtoEnum
    MUSIC_AWARD,
    @ProtoEnum
    MUSIC_CHART,
    @ProtoEnum
    BOOK,
    @ProtoEnum
    AUTHOR,
    @ProtoEnum
    BOOK_GENRE,
    @ProtoEnum
    BOOK_GENERAL,
    @ProtoEnum
    PUBLISHER,
    @ProtoEnum
    BOOK_STORE,
    @ProtoEnum
    LIBRARY,
    @ProtoEnum
    MAGAZINE,
    @ProtoEnum
    EDITOR,
    @ProtoEnum
    BOOK_SERIES,
    @ProtoEnum
    TV_SHOW,
    @ProtoEnum
    TV_GENRE,
    @ProtoEnum
    TV_NETWORK,
    @ProtoEnum
    TV_GENERAL,
    @ProtoEnum
    TV_CHANNEL,
    @ProtoEnum
    EPISODE,
    @ProtoEnum
    TV_ONE_TIME,
    @ProtoEnum
    ACTIVITY_GENERAL,
    @ProtoEnum
    ACTIVITY_SPORT,
    @ProtoEnum
    ATHLETE,
    @ProtoEnum
    ARTIST,
    @ProtoEnum
    PERSON,
    /**
     * Names ending in _TYPE, such as this one, LOCAL_TYPE, COMPANY_TYPE, PRODUCT_TYPE and
     * ORG_TYPE, are ordinary constants. Nothing in this enum groups them or treats them
     * differently from the rest, and each is matched only by its own full name.
     */
    @ProtoEnum
    PUBLIC_FIGURE_TYPE,
    @ProtoEnum
    JOURNALIST,
    @ProtoEnum
    NEWS_PERSONALITY,
    @ProtoEnum
    CHEF,
    @ProtoEnum
    LAWYER,
    @ProtoEnum
    DOCTOR,
    @ProtoEnum
    BUSINESS_PERSON,
    @ProtoEnum
    COMEDIAN,
    @ProtoEnum
    ENTERTAINER,
    @ProtoEnum
    MONARCH,
    @ProtoEnum
    TEACHER,
    @ProtoEnum
    DANCER,
    @ProtoEnum
    POLITICIAN,
    @ProtoEnum
    GOVERNMENT_OFFICIAL,
    @ProtoEnum
    ELECTION,
    @ProtoEnum
    SPORTS_LEAGUE,
    @ProtoEnum
    SPORTS_TEAM,
    @ProtoEnum
    COACH,
    @ProtoEnum
    AMATEUR_TEAM,
    @ProtoEnum
    SCHOOL_TEAM,
    @ProtoEnum
    SPORTS_EVENT,
    @ProtoEnum
    CUISINE,
    @ProtoEnum
    FOOD,
    @ProtoEnum
    DRINK,
    @ProtoEnum
    RESTAURANT_CAFE,
    @ProtoEnum
    BAR,
    @ProtoEnum
    CLUB,
    @ProtoEnum
    COUNTRY,
    /**
     * CITY and CITY_WITH_ID are separate constants with separate branches in fromString. The input
     * 'city' returns CITY and 'City_With_Id' returns CITY_WITH_ID, never each other, because a
     * match needs the full string with equal length.
     */
    @ProtoEnum
    CITY,
    @ProtoEnum
    STATE_PROVINCE,
    @ProtoEnum
    LANGUAGE,
    @ProtoEnum
    CITY_WITH_ID,
    @ProtoEnum
    NEIGHBORHOOD,
    @ProtoEnum
    METRO_AREA,
    @ProtoEnum
    CONTINENT,
    @ProtoEnum
    POSTAL_CODE,
    @ProtoEnum
    LOCAL,
    @ProtoEnum
    HOTEL,
    @ProtoEnum
    LOCAL_TYPE,
    @ProtoEnum
    LANDMARK,
    @ProtoEnum
    TRANSIT_STOP,
    @ProtoEnum
    AIRPORT,
    @ProtoEnum
    SPORTS_VENUE,
    @ProtoEnum
    ARTS_ENTERTAINMENT,
    @ProtoEnum
    AUTOMOTIVE,
    @ProtoEnum
    SPA_BEAUTY,
    @ProtoEnum
    EVENT_PLANNING,
    @ProtoEnum
    BANKS,
    @ProtoEnum
    FOOD_GROCERY,
    @ProtoEnum
    HEALTH_MEDICAL,
    @ProtoEnum
    HOME_IMPROVEMENT,
    @ProtoEnum
    PET_SERVICES,
    @ProtoEnum
    PROFESSIONAL_SERVICES,
    @ProtoEnum
    BUSINESS_SERVICES,
    @ProtoEnum
    COMMUNITY_GOVERNMENT,
    @ProtoEnum
    REAL_ESTATE,
    @ProtoEnum
    SHOPPING_RETAIL,
    @ProtoEnum
    PARKS_POI,
    @ProtoEnum
    ATTRACTIONS,
    @ProtoEnum
    SPORTS_RECREATION,
    @ProtoEnum
    TOURS_SIGHTSEEING,
    @ProtoEnum
    TRANSPORTATION_TOURISM,
    @ProtoEnum
    HOSPITAL_CLINIC,
    @ProtoEnum
    MUSEUM,
    @ProtoEnum
    JP_TRAIN_STATION,
    /**
     * COMPANY is the 113th constant, and its branch is also the 113th test in fromString. An input
     * of 'company' is compared against 112 other names before it matches. Search cost grows with a
     * constant's position, because the branches mirror declaration order.
     */
    @ProtoEnum
    COMPANY,
    @ProtoEnum
    PRODUCT_SERVICE,
    @ProtoEnum
    WEBSITE,
    @ProtoEnum
    COMPANY_TYPE,
    @ProtoEnum
    PRODUCT_TYPE,
    @ProtoEnum
    CAR,
    @ProtoEnum
    BAGS_LUGGAGE,
    @ProtoEnum
    CAMERA_PHOTO,
    @ProtoEnum
    CLOTHING,
    @ProtoEnum
    COMPUTER,
    @ProtoEnum
    SOFTWARE,
    @ProtoEnum
    OFFICE_SUPPLIES,
    @ProtoEnum
    ELECTRONICS,
    @ProtoEnum
    HEALTH_BEAUTY,
    @ProtoEnum
    APPLIANCES,
    @ProtoEnum
    BUILDING_MATS,
    @ProtoEnum
    COMMERCIAL_EQUIPMENT,
    @ProtoEnum
    HOME_DECOR,
    @ProtoEnum
    FURNITURE,
    @ProtoEnum
    HOUSEHOLD_SUPPLIES,
    @ProtoEnum
    KITCHEN_SUPPLIES,
    @ProtoEnum
    PATIO_GARDEN,
    @ProtoEnum
    TOOLS_EQUIPMENT,
    @ProtoEnum
    WINE_SPIRITS,
    @ProtoEnum
    JEWELRY_WATCHES,
    @ProtoEnum
    PET_SUPPLIES,
    @ProtoEnum
    SPORTS_OUTDOORS,
    @ProtoEnum
    BABY_KIDS,
    @ProtoEnum
    MEDIA_NEWS_COMPANY,
    @ProtoEnum
    BANK_FINANCIAL_COMPANY,
    @ProtoEnum
    NGO,
    @ProtoEnum
    INSURANCE_COMPANY,
    @ProtoEnum
    SMALL_BUSINESS,
    @ProtoEnum
    ENERGY_COMPANY,
    @ProtoEnum
    RETAIL_COMPANY,
    @ProtoEnum
    AUTO_COMPANY,
    @ProtoEnum
    INDUSTRIALS_COMPANY,
    @ProtoEnum
    TRANSPORT_FREIGHT,
    @ProtoEnum
    HEALTH_COMPANY,
    @ProtoEnum
    AEROSPACE_COMPANY,
    @ProtoEnum
    MINING_COMPANY,
    @ProtoEnum
    FARMING_COMPANY,
    @ProtoEnum
    CHEMICAL_COMPANY,
    @ProtoEnum
    CONSULTING_COMPANY,
    @ProtoEnum
    LEGAL_COMPANY,
    @ProtoEnum
    EDUCATION_COMPANY,
    @ProtoEnum
    ENGINEERING_COMPANY,
    @ProtoEnum
    FOOD_COMPANY,
    @ProtoEnum
    TELECOM,
    @ProtoEnum
    BIOTECH_COMPANY,
    @ProtoEnum
    COMPUTER_COMPANY,
    @ProtoEnum
    INTERNET_COMPANY,
    @ProtoEnum
    TOBACCO_COMPANY,
    @ProtoEnum
    TRAVEL_COMPANY,
    @ProtoEnum
    COMMUNITY_ORG,
    @ProtoEnum
    POLITICAL_ORG,
    @ProtoEnum
    VITAMIN_SUPPLEMENTS,
    @ProtoEnum
    DRUGS,
    @ProtoEnum
    RELIGIOUS_ORG,
    @ProtoEnum
    PHONE_TABLET,
    @ProtoEnum
    GAME,
    @ProtoEnum
    APP,
    @ProtoEnum
    VIDEO_GAME,
    @ProtoEnum
    BOARD_GAME,
    @ProtoEnum
    ORG_GENERAL,
    @ProtoEnum
    SCHOOL,
    @ProtoEnum
    UNIVERSITY,
    @ProtoEnum
    NON_PROFIT,
    @ProtoEnum
    GOVERNMENT_ORG,
    @ProtoEnum
    ORG_TYPE,
    @ProtoEnum
    CAUSE,
    @ProtoEnum
    RELIGION,
    @ProtoEnum
    FIELD_OF_STUDY,
    @ProtoEnum
    SCHOOL_CONCENTRATION,
    @ProtoEnum
    YEAR,
    @ProtoEnum
    WORK_POSITION,
    @ProtoEnum
    COMMUNITY,
    @ProtoEnum
    SCHOOL_DEGREE,
    @ProtoEnum
    TOPIC,
    @ProtoEnum
    EVENT,
    /**
     * OTHER is a normal named constant, returned only for the text 'OTHER' in any case. It is
     * distinct from UNSET_OR_UNRECOGNIZED_ENUM_VALUE, which fromString returns for null and for
     * unmatched input, so an unknown string never becomes OTHER.
     */
    @ProtoEnum
    OTHER,
    @ProtoEnum
    WORK_PROJECT,
    @ProtoEnum
    POLITICAL_PARTY,
    @ProtoEnum
    SCHOOL_CLASS_COURSE,
    @ProtoEnum
    POLITICAL_IDEOLOGY,
    @ProtoEnum
    ANIMAL,
    @ProtoEnum
    ANIMAL_BREED,
    @ProtoEnum
    PROFILE,
    @ProtoEnum
    ARTICLE,
    @ProtoEnum
    COMPETITION,
    @ProtoEnum
    SCHOOL_GENERAL,
    @ProtoEnum
    UNIVERSITY_CLEAN,
    @ProtoEnum
    SCHOOL_CLEAN,
    @ProtoEnum
    JUNIOR_HIGH_SCHOOL,
    @ProtoEnum
    PROFESSION,
    @ProtoEnum
    JUST_FOR_FUN,
    /**
     * PET is returned only for the three-letter input 'pet', ignoring case. 'pet_services',
     * 'pet_supplies' and 'pet_tricks' each reach their own later branch. 'pets' has no constant of
     * that name, fails every test and falls back.
     */
    @ProtoEnum
    PET,
    @ProtoEnum
    EDUWORK_STATUS,
    @ProtoEnum
    PERSONAL_BLOG,
    /**
     * The names ending in _SITE, together with WEBSITE and PERSONAL_BLOG, are separate constants.
     * No constant is named SITE, so the bare input 'site' matches nothing and returns the fallback
     * rather than any of these.
     */
    @ProtoEnum
    ARTS_SITE,
    @ProtoEnum
    BIZ_SITE,
    @ProtoEnum
    COMPUTER_SITE,
    @ProtoEnum
    EDU_SITE,
    @ProtoEnum
    ENTERTAINMENT_SITE,
    @ProtoEnum
    GOV_SITE,
    @ProtoEnum
    HEALTH_SITE,
    @ProtoEnum
    HOME_SITE,
    @ProtoEnum
    NEWS_SITE,
    @ProtoEnum
    REC_SITE,
    @ProtoEnum
    REF_SITE,
    @ProtoEnum
    REGIONAL_SITE,
    @ProtoEnum
    SCIENCE_SITE,
    @ProtoEnum
    SOCIETY_SITE,
    @ProtoEnum
    TRAVEL_SITE,
    @ProtoEnum
    KIDS_SITE,
    @ProtoEnum
    PERSONAL_SITE,
    @ProtoEnum
    APPLICATION,
    @ProtoEnum
    SCIENCE,
    @ProtoEnum
    PLANT,
    @ProtoEnum
    VIDEO,
    @ProtoEnum
    ART,
    @ProtoEnum
    MOOD,
    @ProtoEnum
    LIFE_EVENT,
    @ProtoEnum
    COLOR,
    @ProtoEnum
    PET_TRICKS,
    @ProtoEnum
    DISEASE,
    @ProtoEnum
    SURGERY,
    @ProtoEnum
    COMING_OF_AGE,
    @ProtoEnum
    MEDICAL_PROCEDURE,
    @ProtoEnum
    ANATOMICAL_STRUCTURE,
    @ProtoEnum
    EXPERTISE,
    @ProtoEnum
    NATIONALITY,
    /**
     * HARMONIZED_PAGE is the last named constant, the 245th, and its branch is the last named test
     * in fromString. The input 'harmonized_page' therefore succeeds only on the 245th comparison.
     */
    @ProtoEnum
    HARMONIZED_PAGE,
    /**
     * This is the fallback constant, declared last with ordinal 245. fromString has no branch for
     * its name: the text 'UNSET_OR_UNRECOGNIZED_ENUM_VALUE' fails all 245 tests and reaches the
     * final return, which yields this same constant. As a result, every constant's name() passed
     * to fromString gives back that constant. Code that switches over this enum receives this
     * value for null and unknown input, so it needs a case or default for it.
     */
    @ProtoEnum
    UNSET_OR_UNRECOGNIZED_ENUM_VALUE;

    @JsonCreator
    public static PageCategory fromString(String inputValue) {
        // Every later test calls equalsIgnoreCase on inputValue itself. A null input would throw
        // NullPointerException at the first branch, so null is answered here before any comparison
        // runs.
        if (inputValue == null) {
            // Null shares its result with unknown text. A caller cannot tell a missing value from
            // an unrecognized one by the return value alone.
            return UNSET_OR_UNRECOGNIZED_ENUM_VALUE;
        }
        // equalsIgnoreCase needs equal length and then compares character by character, with case
        // folded and no trimming. It does not depend on the default locale, unlike toUpperCase().
        // So 'movie' and 'Movie' reach MOVIE below, while ' MOVIE' with a leading space fails
        // every branch and falls back. Each literal must be its constant's exact name. If a
        // constant is renamed without changing its literal, the old spelling maps to the renamed
        // constant and the new spelling is unmapped.
        if (inputValue.equalsIgnoreCase("ACTOR_DIRECTOR")) {
            return ACTOR_DIRECTOR;
        }
        // Trace for 'movie_genre': the ACTOR_DIRECTOR test fails, then this test fails because the
        // lengths differ (11 against 5), then the next branch matches and returns MOVIE_GENRE on
        // the third comparison.
        if (inputValue.equalsIgnoreCase("MOVIE")) {
            return MOVIE;
        }
        if (inputValue.equalsIgnoreCase("MOVIE_GENRE")) {
            return MOVIE_GENRE;
        }
        if (inputValue.equalsIgnoreCase("MOVIE_GENERAL")) {
            return MOVIE_GENERAL;
        }
        if (inputValue.equalsIgnoreCase("PRODUCER")) {
            return PRODUCER;
        }
        if (inputValue.equalsIgnoreCase("MOVIE_WRITER")) {
            return MOVIE_WRITER;
        }
        if (inputValue.equalsIgnoreCase("MOVIE_STUDIO")) {
            return MOVIE_STUDIO;
        }
        if (inputValue.equalsIgnoreCase("MOVIE_THEATER")) {
            return MOVIE_THEATER;
        }
        if (inputValue.equalsIgnoreCase("TV_MOVIE_AWARD")) {
            return TV_MOVIE_AWARD;
        }
        if (inputValue.equalsIgnoreCase("FICTIONAL_CHARACTER")) {
            return FICTIONAL_CHARACTER;
        }
        if (inputValue.equalsIgnoreCase("MOVIE_CHARACTER")) {
            return MOVIE_CHARACTER;
        }
        if (inputValue.equalsIgnoreCase("ALBUM")) {
            return ALBUM;
        }
        if (inputValue.equalsIgnoreCase("SONG")) {
            return SONG;
        }
        if (inputValue.equalsIgnoreCase("MUSICIAN_BAND")) {
            return MUSICIAN_BAND;
        }
        if (inputValue.equalsIgnoreCase("MUSIC_GENRE")) {
            return MUSIC_GENRE;
        }
        if (inputValue.equalsIgnoreCase("MUSIC_INSTRUMENT")) {
            return MUSIC_INSTRUMENT;
        }
        if (inputValue.equalsIgnoreCase("MUSIC_GENERAL")) {
            return MUSIC_GENERAL;
        }
        if (inputValue.equalsIgnoreCase("PLAYLIST")) {
            return PLAYLIST;
        }
        if (inputValue.equalsIgnoreCase("MUSIC_VIDEO")) {
            return MUSIC_VIDEO;
        }
        if (inputValue.equalsIgnoreCase("CONCERT_TOUR")) {
            return CONCERT_TOUR;
        }
        if (inputValue.equalsIgnoreCase("CONCERT_VENUE")) {
            return CONCERT_VENUE;
        }
        if (inputValue.equalsIgnoreCase("RADIO_STATION")) {
            return RADIO_STATION;
        }
        if (inputValue.equalsIgnoreCase("RECORD_LABEL")) {
            return RECORD_LABEL;
        }
        if (inputValue.equalsIgnoreCase("MUSIC_AWARD")) {
            return MUSIC_AWARD;
        }
        if (inputValue.equalsIgnoreCase("MUSIC_CHART")) {
            return MUSIC_CHART;
        }
        if (inputValue.equalsIgnoreCase("BOOK")) {
            return BOOK;
        }
        if (inputValue.equalsIgnoreCase("AUTHOR")) {
            return AUTHOR;
        }
        if (inputValue.equalsIgnoreCase("BOOK_GENRE")) {
            return BOOK_GENRE;
        }
        if (inputValue.equalsIgnoreCase("BOOK_GENERAL")) {
            return BOOK_GENERAL;
        }
        if (inputValue.equalsIgnoreCase("PUBLISHER")) {
            return PUBLISHER;
        }
        if (inputValue.equalsIgnoreCase("BOOK_STORE")) {
            return BOOK_STORE;
        }
        if (inputValue.equalsIgnoreCase("LIBRARY")) {
            return LIBRARY;
        }
        if (inputValue.equalsIgnoreCase("MAGAZINE")) {
            return MAGAZINE;
        }
        if (inputValue.equalsIgnoreCase("EDITOR")) {
            return EDITOR;
        }
        if (inputValue.equalsIgnoreCase("BOOK_SERIES")) {
            return BOOK_SERIES;
        }
        if (inputValue.equalsIgnoreCase("TV_SHOW")) {
            return TV_SHOW;
        }
        if (inputValue.equalsIgnoreCase("TV_GENRE")) {
            return TV_GENRE;
        }
        if (inputValue.equalsIgnoreCase("TV_NETWORK")) {
            return TV_NETWORK;
        }
        if (inputValue.equalsIgnoreCase("TV_GENERAL")) {
            return TV_GENERAL;
        }
        if (inputValue.equalsIgnoreCase("TV_CHANNEL")) {
            return TV_CHANNEL;
        }
        if (inputValue.equalsIgnoreCase("EPISODE")) {
            return EPISODE;
        }
        if (inputValue.equalsIgnoreCase("TV_ONE_TIME")) {
            return TV_ONE_TIME;
        }
        if (inputValue.equalsIgnoreCase("ACTIVITY_GENERAL")) {
            return ACTIVITY_GENERAL;
        }
        if (inputValue.equalsIgnoreCase("ACTIVITY_SPORT")) {
            return ACTIVITY_SPORT;
        }
        if (inputValue.equalsIgnoreCase("ATHLETE")) {
            return ATHLETE;
        }
        if (inputValue.equalsIgnoreCase("ARTIST")) {
            return ARTIST;
        }
        if (inputValue.equalsIgnoreCase("PERSON")) {
            return PERSON;
        }
        if (inputValue.equalsIgnoreCase("PUBLIC_FIGURE_TYPE")) {
            return PUBLIC_FIGURE_TYPE;
        }
        if (inputValue.equalsIgnoreCase("JOURNALIST")) {
            return JOURNALIST;
        }
        if (inputValue.equalsIgnoreCase("NEWS_PERSONALITY")) {
            return NEWS_PERSONALITY;
        }
        if (inputValue.equalsIgnoreCase("CHEF")) {
            return CHEF;
        }
        if (inputValue.equalsIgnoreCase("LAWYER")) {
            return LAWYER;
        }
        if (inputValue.equalsIgnoreCase("DOCTOR")) {
            return DOCTOR;
        }
        if (inputValue.equalsIgnoreCase("BUSINESS_PERSON")) {
            return BUSINESS_PERSON;
        }
        if (inputValue.equalsIgnoreCase("COMEDIAN")) {
            return COMEDIAN;
        }
        if (inputValue.equalsIgnoreCase("ENTERTAINER")) {
            return ENTERTAINER;
        }
        if (inputValue.equalsIgnoreCase("MONARCH")) {
            return MONARCH;
        }
        if (inputValue.equalsIgnoreCase("TEACHER")) {
            return TEACHER;
        }
        if (inputValue.equalsIgnoreCase("DANCER")) {
            return DANCER;
        }
        if (inputValue.equalsIgnoreCase("POLITICIAN")) {
            return POLITICIAN;
        }
        if (inputValue.equalsIgnoreCase("GOVERNMENT_OFFICIAL")) {
            return GOVERNMENT_OFFICIAL;
        }
        if (inputValue.equalsIgnoreCase("ELECTION")) {
            return ELECTION;
        }
        if (inputValue.equalsIgnoreCase("SPORTS_LEAGUE")) {
            return SPORTS_LEAGUE;
        }
        if (inputValue.equalsIgnoreCase("SPORTS_TEAM")) {
            return SPORTS_TEAM;
        }
        if (inputValue.equalsIgnoreCase("COACH")) {
            return COACH;
        }
        if (inputValue.equalsIgnoreCase("AMATEUR_TEAM")) {
            return AMATEUR_TEAM;
        }
        if (inputValue.equalsIgnoreCase("SCHOOL_TEAM")) {
            return SCHOOL_TEAM;
        }
        if (inputValue.equalsIgnoreCase("SPORTS_EVENT")) {
            return SPORTS_EVENT;
        }
        if (inputValue.equalsIgnoreCase("CUISINE")) {
            return CUISINE;
        }
        if (inputValue.equalsIgnoreCase("FOOD")) {
            return FOOD;
        }
        if (inputValue.equalsIgnoreCase("DRINK")) {
            return DRINK;
        }
        if (inputValue.equalsIgnoreCase("RESTAURANT_CAFE")) {
            return RESTAURANT_CAFE;
        }
        if (inputValue.equalsIgnoreCase("BAR")) {
            return BAR;
        }
        if (inputValue.equalsIgnoreCase("CLUB")) {
            return CLUB;
        }
        if (inputValue.equalsIgnoreCase("COUNTRY")) {
            return COUNTRY;
        }
        // 'CITY_WITH_ID' has 12 characters against 4 here, so it passes this branch and the
        // following two. It matches three branches later, after STATE_PROVINCE and LANGUAGE have
        // also failed.
        if (inputValue.equalsIgnoreCase("CITY")) {
            return CITY;
        }
        if (inputValue.equalsIgnoreCase("STATE_PROVINCE")) {
            return STATE_PROVINCE;
        }
        if (inputValue.equalsIgnoreCase("LANGUAGE")) {
            return LANGUAGE;
        }
        if (inputValue.equalsIgnoreCase("CITY_WITH_ID")) {
            return CITY_WITH_ID;
        }
        if (inputValue.equalsIgnoreCase("NEIGHBORHOOD")) {
            return NEIGHBORHOOD;
        }
        if (inputValue.equalsIgnoreCase("METRO_AREA")) {
            return METRO_AREA;
        }
        if (inputValue.equalsIgnoreCase("CONTINENT")) {
            return CONTINENT;
        }
        if (inputValue.equalsIgnoreCase("POSTAL_CODE")) {
            return POSTAL_CODE;
        }
        // Branch order decides how many comparisons run, not which constant wins. All names are
        // distinct uppercase identifiers, so no two are equal ignoring case and at most one branch
        // can match. For example, 'local_type' fails this LOCAL test, is tested against HOTEL, and
        // matches at the LOCAL_TYPE branch two branches later.
        if (inputValue.equalsIgnoreCase("LOCAL")) {
            return LOCAL;
        }
        if (inputValue.equalsIgnoreCase("HOTEL")) {
            return HOTEL;
        }
        if (inputValue.equalsIgnoreCase("LOCAL_TYPE")) {
            return LOCAL_TYPE;
        }
        if (inputValue.equalsIgnoreCase("LANDMARK")) {
            return LANDMARK;
        }
        if (inputValue.equalsIgnoreCase("TRANSIT_STOP")) {
            return TRANSIT_STOP;
        }
        if (inputValue.equalsIgnoreCase("AIRPORT")) {
            return AIRPORT;
        }
        if (inputValue.equalsIgnoreCase("SPORTS_VENUE")) {
            return SPORTS_VENUE;
        }
        if (inputValue.equalsIgnoreCase("ARTS_ENTERTAINMENT")) {
            return ARTS_ENTERTAINMENT;
        }
        if (inputValue.equalsIgnoreCase("AUTOMOTIVE")) {
            return AUTOMOTIVE;
        }
        if (inputValue.equalsIgnoreCase("SPA_BEAUTY")) {
            return SPA_BEAUTY;
        }
        if (inputValue.equalsIgnoreCase("EVENT_PLANNING")) {
            return EVENT_PLANNING;
        }
        if (inputValue.equalsIgnoreCase("BANKS")) {
            return BANKS;
        }
        if (inputValue.equalsIgnoreCase("FOOD_GROCERY")) {
            return FOOD_GROCERY;
        }
        if (inputValue.equalsIgnoreCase("HEALTH_MEDICAL")) {
            return HEALTH_MEDICAL;
        }
        if (inputValue.equalsIgnoreCase("HOME_IMPROVEMENT")) {
            return HOME_IMPROVEMENT;
        }
        if (inputValue.equalsIgnoreCase("PET_SERVICES")) {
            return PET_SERVICES;
        }
        if (inputValue.equalsIgnoreCase("PROFESSIONAL_SERVICES")) {
            return PROFESSIONAL_SERVICES;
        }
        if (inputValue.equalsIgnoreCase("BUSINESS_SERVICES")) {
            return BUSINESS_SERVICES;
        }
        if (inputValue.equalsIgnoreCase("COMMUNITY_GOVERNMENT")) {
            return COMMUNITY_GOVERNMENT;
        }
        if (inputValue.equalsIgnoreCase("REAL_ESTATE")) {
            return REAL_ESTATE;
        }
        if (inputValue.equalsIgnoreCase("SHOPPING_RETAIL")) {
            return SHOPPING_RETAIL;
        }
        if (inputValue.equalsIgnoreCase("PARKS_POI")) {
            return PARKS_POI;
        }
        if (inputValue.equalsIgnoreCase("ATTRACTIONS")) {
            return ATTRACTIONS;
        }
        if (inputValue.equalsIgnoreCase("SPORTS_RECREATION")) {
            return SPORTS_RECREATION;
        }
        if (inputValue.equalsIgnoreCase("TOURS_SIGHTSEEING")) {
            return TOURS_SIGHTSEEING;
        }
        if (inputValue.equalsIgnoreCase("TRANSPORTATION_TOURISM")) {
            return TRANSPORTATION_TOURISM;
        }
        if (inputValue.equalsIgnoreCase("HOSPITAL_CLINIC")) {
            return HOSPITAL_CLINIC;
        }
        if (inputValue.equalsIgnoreCase("MUSEUM")) {
            return MUSEUM;
        }
        if (inputValue.equalsIgnoreCase("JP_TRAIN_STATION")) {
            return JP_TRAIN_STATION;
        }
        // This is the 113th test. For 'company' it is the first to succeed, after the 112 earlier
        // branches each compared and failed. Inputs such as 'computer_company' or 'food_company'
        // fail here and continue to their own branches further down.
        if (inputValue.equalsIgnoreCase("COMPANY")) {
            return COMPANY;
        }
        if (inputValue.equalsIgnoreCase("PRODUCT_SERVICE")) {
            return PRODUCT_SERVICE;
        }
        if (inputValue.equalsIgnoreCase("WEBSITE")) {
            return WEBSITE;
        }
        if (inputValue.equalsIgnoreCase("COMPANY_TYPE")) {
            return COMPANY_TYPE;
        }
        if (inputValue.equalsIgnoreCase("PRODUCT_TYPE")) {
            return PRODUCT_TYPE;
        }
        if (inputValue.equalsIgnoreCase("CAR")) {
            return CAR;
        }
        if (inputValue.equalsIgnoreCase("BAGS_LUGGAGE")) {
            return BAGS_LUGGAGE;
        }
        if (inputValue.equalsIgnoreCase("CAMERA_PHOTO")) {
            return CAMERA_PHOTO;
        }
        if (inputValue.equalsIgnoreCase("CLOTHING")) {
            return CLOTHING;
        }
        if (inputValue.equalsIgnoreCase("COMPUTER")) {
            return COMPUTER;
        }
        if (inputValue.equalsIgnoreCase("SOFTWARE")) {
            return SOFTWARE;
        }
        if (inputValue.equalsIgnoreCase("OFFICE_SUPPLIES")) {
            return OFFICE_SUPPLIES;
        }
        if (inputValue.equalsIgnoreCase("ELECTRONICS")) {
            return ELECTRONICS;
        }
        if (inputValue.equalsIgnoreCase("HEALTH_BEAUTY")) {
            return HEALTH_BEAUTY;
        }
        if (inputValue.equalsIgnoreCase("APPLIANCES")) {
            return APPLIANCES;
        }
        if (inputValue.equalsIgnoreCase("BUILDING_MATS")) {
            return BUILDING_MATS;
        }
        if (inputValue.equalsIgnoreCase("COMMERCIAL_EQUIPMENT")) {
            return COMMERCIAL_EQUIPMENT;
        }
        if (inputValue.equalsIgnoreCase("HOME_DECOR")) {
            return HOME_DECOR;
        }
        if (inputValue.equalsIgnoreCase("FURNITURE")) {
            return FURNITURE;
        }
        if (inputValue.equalsIgnoreCase("HOUSEHOLD_SUPPLIES")) {
            return HOUSEHOLD_SUPPLIES;
        }
        if (inputValue.equalsIgnoreCase("KITCHEN_SUPPLIES")) {
            return KITCHEN_SUPPLIES;
        }
        if (inputValue.equalsIgnoreCase("PATIO_GARDEN")) {
            return PATIO_GARDEN;
        }
        if (inputValue.equalsIgnoreCase("TOOLS_EQUIPMENT")) {
            return TOOLS_EQUIPMENT;
        }
        if (inputValue.equalsIgnoreCase("WINE_SPIRITS")) {
            return WINE_SPIRITS;
        }
        if (inputValue.equalsIgnoreCase("JEWELRY_WATCHES")) {
            return JEWELRY_WATCHES;
        }
        if (inputValue.equalsIgnoreCase("PET_SUPPLIES")) {
            return PET_SUPPLIES;
        }
        if (inputValue.equalsIgnoreCase("SPORTS_OUTDOORS")) {
            return SPORTS_OUTDOORS;
        }
        if (inputValue.equalsIgnoreCase("BABY_KIDS")) {
            return BABY_KIDS;
        }
        if (inputValue.equalsIgnoreCase("MEDIA_NEWS_COMPANY")) {
            return MEDIA_NEWS_COMPANY;
        }
        if (inputValue.equalsIgnoreCase("BANK_FINANCIAL_COMPANY")) {
            return BANK_FINANCIAL_COMPANY;
        }
        if (inputValue.equalsIgnoreCase("NGO")) {
            return NGO;
        }
        if (inputValue.equalsIgnoreCase("INSURANCE_COMPANY")) {
            return INSURANCE_COMPANY;
        }
        if (inputValue.equalsIgnoreCase("SMALL_BUSINESS")) {
            return SMALL_BUSINESS;
        }
        if (inputValue.equalsIgnoreCase("ENERGY_COMPANY")) {
            return ENERGY_COMPANY;
        }
        if (inputValue.equalsIgnoreCase("RETAIL_COMPANY")) {
            return RETAIL_COMPANY;
        }
        if (inputValue.equalsIgnoreCase("AUTO_COMPANY")) {
            return AUTO_COMPANY;
        }
        if (inputValue.equalsIgnoreCase("INDUSTRIALS_COMPANY")) {
            return INDUSTRIALS_COMPANY;
        }
        if (inputValue.equalsIgnoreCase("TRANSPORT_FREIGHT")) {
            return TRANSPORT_FREIGHT;
        }
        if (inputValue.equalsIgnoreCase("HEALTH_COMPANY")) {
            return HEALTH_COMPANY;
        }
        if (inputValue.equalsIgnoreCase("AEROSPACE_COMPANY")) {
            return AEROSPACE_COMPANY;
        }
        if (inputValue.equalsIgnoreCase("MINING_COMPANY")) {
            return MINING_COMPANY;
        }
        if (inputValue.equalsIgnoreCase("FARMING_COMPANY")) {
            return FARMING_COMPANY;
        }
        if (inputValue.equalsIgnoreCase("CHEMICAL_COMPANY")) {
            return CHEMICAL_COMPANY;
        }
        if (inputValue.equalsIgnoreCase("CONSULTING_COMPANY")) {
            return CONSULTING_COMPANY;
        }
        if (inputValue.equalsIgnoreCase("LEGAL_COMPANY")) {
            return LEGAL_COMPANY;
        }
        if (inputValue.equalsIgnoreCase("EDUCATION_COMPANY")) {
            return EDUCATION_COMPANY;
        }
        if (inputValue.equalsIgnoreCase("ENGINEERING_COMPANY")) {
            return ENGINEERING_COMPANY;
        }
        if (inputValue.equalsIgnoreCase("FOOD_COMPANY")) {
            return FOOD_COMPANY;
        }
        if (inputValue.equalsIgnoreCase("TELECOM")) {
            return TELECOM;
        }
        if (inputValue.equalsIgnoreCase("BIOTECH_COMPANY")) {
            return BIOTECH_COMPANY;
        }
        if (inputValue.equalsIgnoreCase("COMPUTER_COMPANY")) {
            return COMPUTER_COMPANY;
        }
        if (inputValue.equalsIgnoreCase("INTERNET_COMPANY")) {
            return INTERNET_COMPANY;
        }
        if (inputValue.equalsIgnoreCase("TOBACCO_COMPANY")) {
            return TOBACCO_COMPANY;
        }
        if (inputValue.equalsIgnoreCase("TRAVEL_COMPANY")) {
            return TRAVEL_COMPANY;
        }
        if (inputValue.equalsIgnoreCase("COMMUNITY_ORG")) {
            return COMMUNITY_ORG;
        }
        if (inputValue.equalsIgnoreCase("POLITICAL_ORG")) {
            return POLITICAL_ORG;
        }
        if (inputValue.equalsIgnoreCase("VITAMIN_SUPPLEMENTS")) {
            return VITAMIN_SUPPLEMENTS;
        }
        if (inputValue.equalsIgnoreCase("DRUGS")) {
            return DRUGS;
        }
        if (inputValue.equalsIgnoreCase("RELIGIOUS_ORG")) {
            return RELIGIOUS_ORG;
        }
        if (inputValue.equalsIgnoreCase("PHONE_TABLET")) {
            return PHONE_TABLET;
        }
        if (inputValue.equalsIgnoreCase("GAME")) {
            return GAME;
        }
        // 'app' matches here. 'application' has 11 characters against 3, so it fails this test and
        // continues until the APPLICATION branch much further down. The order between these two
        // branches has no effect on either result.
        if (inputValue.equalsIgnoreCase("APP")) {
            return APP;
        }
        if (inputValue.equalsIgnoreCase("VIDEO_GAME")) {
            return VIDEO_GAME;
        }
        if (inputValue.equalsIgnoreCase("BOARD_GAME")) {
            return BOARD_GAME;
        }
        if (inputValue.equalsIgnoreCase("ORG_GENERAL")) {
            return ORG_GENERAL;
        }
        if (inputValue.equalsIgnoreCase("SCHOOL")) {
            return SCHOOL;
        }
        if (inputValue.equalsIgnoreCase("UNIVERSITY")) {
            return UNIVERSITY;
        }
        if (inputValue.equalsIgnoreCase("NON_PROFIT")) {
            return NON_PROFIT;
        }
        if (inputValue.equalsIgnoreCase("GOVERNMENT_ORG")) {
            return GOVERNMENT_ORG;
        }
        if (inputValue.equalsIgnoreCase("ORG_TYPE")) {
            return ORG_TYPE;
        }
        if (inputValue.equalsIgnoreCase("CAUSE")) {
            return CAUSE;
        }
        if (inputValue.equalsIgnoreCase("RELIGION")) {
            return RELIGION;
        }
        if (inputValue.equalsIgnoreCase("FIELD_OF_STUDY")) {
            return FIELD_OF_STUDY;
        }
        if (inputValue.equalsIgnoreCase("SCHOOL_CONCENTRATION")) {
            return SCHOOL_CONCENTRATION;
        }
        // Only the text 'year', ignoring case, returns YEAR. No constant name consists of digits,
        // so a numeric string fails every branch and returns the fallback.
        if (inputValue.equalsIgnoreCase("YEAR")) {
            return YEAR;
        }
        if (inputValue.equalsIgnoreCase("WORK_POSITION")) {
            return WORK_POSITION;
        }
        if (inputValue.equalsIgnoreCase("COMMUNITY")) {
            return COMMUNITY;
        }
        if (inputValue.equalsIgnoreCase("SCHOOL_DEGREE")) {
            return SCHOOL_DEGREE;
        }
        if (inputValue.equalsIgnoreCase("TOPIC")) {
            return TOPIC;
        }
        if (inputValue.equalsIgnoreCase("EVENT")) {
            return EVENT;
        }
        if (inputValue.equalsIgnoreCase("OTHER")) {
            return OTHER;
        }
        if (inputValue.equalsIgnoreCase("WORK_PROJECT")) {
            return WORK_PROJECT;
        }
        if (inputValue.equalsIgnoreCase("POLITICAL_PARTY")) {
            return POLITICAL_PARTY;
        }
        if (inputValue.equalsIgnoreCase("SCHOOL_CLASS_COURSE")) {
            return SCHOOL_CLASS_COURSE;
        }
        if (inputValue.equalsIgnoreCase("POLITICAL_IDEOLOGY")) {
            return POLITICAL_IDEOLOGY;
        }
        if (inputValue.equalsIgnoreCase("ANIMAL")) {
            return ANIMAL;
        }
        if (inputValue.equalsIgnoreCase("ANIMAL_BREED")) {
            return ANIMAL_BREED;
        }
        if (inputValue.equalsIgnoreCase("PROFILE")) {
            return PROFILE;
        }
        if (inputValue.equalsIgnoreCase("ARTICLE")) {
            return ARTICLE;
        }
        if (inputValue.equalsIgnoreCase("COMPETITION")) {
            return COMPETITION;
        }
        if (inputValue.equalsIgnoreCase("SCHOOL_GENERAL")) {
            return SCHOOL_GENERAL;
        }
        if (inputValue.equalsIgnoreCase("UNIVERSITY_CLEAN")) {
            return UNIVERSITY_CLEAN;
        }
        if (inputValue.equalsIgnoreCase("SCHOOL_CLEAN")) {
            return SCHOOL_CLEAN;
        }
        if (inputValue.equalsIgnoreCase("JUNIOR_HIGH_SCHOOL")) {
            return JUNIOR_HIGH_SCHOOL;
        }
        if (inputValue.equalsIgnoreCase("PROFESSION")) {
            return PROFESSION;
        }
        if (inputValue.equalsIgnoreCase("JUST_FOR_FUN")) {
            return JUST_FOR_FUN;
        }
        if (inputValue.equalsIgnoreCase("PET")) {
            return PET;
        }
        if (inputValue.equalsIgnoreCase("EDUWORK_STATUS")) {
            return EDUWORK_STATUS;
        }
        if (inputValue.equalsIgnoreCase("PERSONAL_BLOG")) {
            return PERSONAL_BLOG;
        }
        if (inputValue.equalsIgnoreCase("ARTS_SITE")) {
            return ARTS_SITE;
        }
        if (inputValue.equalsIgnoreCase("BIZ_SITE")) {
            return BIZ_SITE;
        }
        if (inputValue.equalsIgnoreCase("COMPUTER_SITE")) {
            return COMPUTER_SITE;
        }
        if (inputValue.equalsIgnoreCase("EDU_SITE")) {
            return EDU_SITE;
        }
        if (inputValue.equalsIgnoreCase("ENTERTAINMENT_SITE")) {
            return ENTERTAINMENT_SITE;
        }
        if (inputValue.equalsIgnoreCase("GOV_SITE")) {
            return GOV_SITE;
        }
        if (inputValue.equalsIgnoreCase("HEALTH_SITE")) {
            return HEALTH_SITE;
        }
        if (inputValue.equalsIgnoreCase("HOME_SITE")) {
            return HOME_SITE;
        }
        if (inputValue.equalsIgnoreCase("NEWS_SITE")) {
            return NEWS_SITE;
        }
        if (inputValue.equalsIgnoreCase("REC_SITE")) {
            return REC_SITE;
        }
        if (inputValue.equalsIgnoreCase("REF_SITE")) {
            return REF_SITE;
        }
        if (inputValue.equalsIgnoreCase("REGIONAL_SITE")) {
            return REGIONAL_SITE;
        }
        if (inputValue.equalsIgnoreCase("SCIENCE_SITE")) {
            return SCIENCE_SITE;
        }
        if (inputValue.equalsIgnoreCase("SOCIETY_SITE")) {
            return SOCIETY_SITE;
        }
        if (inputValue.equalsIgnoreCase("TRAVEL_SITE")) {
            return TRAVEL_SITE;
        }
        if (inputValue.equalsIgnoreCase("KIDS_SITE")) {
            return KIDS_SITE;
        }
        if (inputValue.equalsIgnoreCase("PERSONAL_SITE")) {
            return PERSONAL_SITE;
        }
        // This branch is reached for 'application' only after APP and every branch between them
        // have failed. It is the sole branch that can return APPLICATION.
        if (inputValue.equalsIgnoreCase("APPLICATION")) {
            return APPLICATION;
        }
        if (inputValue.equalsIgnoreCase("SCIENCE")) {
            return SCIENCE;
        }
        if (inputValue.equalsIgnoreCase("PLANT")) {
            return PLANT;
        }
        if (inputValue.equalsIgnoreCase("VIDEO")) {
            return VIDEO;
        }
        if (inputValue.equalsIgnoreCase("ART")) {
            return ART;
        }
        if (inputValue.equalsIgnoreCase("MOOD")) {
            return MOOD;
        }
        if (inputValue.equalsIgnoreCase("LIFE_EVENT")) {
            return LIFE_EVENT;
        }
        if (inputValue.equalsIgnoreCase("COLOR")) {
            return COLOR;
        }
        if (inputValue.equalsIgnoreCase("PET_TRICKS")) {
            return PET_TRICKS;
        }
        if (inputValue.equalsIgnoreCase("DISEASE")) {
            return DISEASE;
        }
        if (inputValue.equalsIgnoreCase("SURGERY")) {
            return SURGERY;
        }
        if (inputValue.equalsIgnoreCase("COMING_OF_AGE")) {
            return COMING_OF_AGE;
        }
        if (inputValue.equalsIgnoreCase("MEDICAL_PROCEDURE")) {
            return MEDICAL_PROCEDURE;
        }
        if (inputValue.equalsIgnoreCase("ANATOMICAL_STRUCTURE")) {
            return ANATOMICAL_STRUCTURE;
        }
        if (inputValue.equalsIgnoreCase("EXPERTISE")) {
            return EXPERTISE;
        }
        if (inputValue.equalsIgnoreCase("NATIONALITY")) {
            return NATIONALITY;
        }
        // This is the last named test, and it mirrors the last named constant. Each of the 245
        // named constants has exactly one branch here, in declaration order. A constant added to
        // the enum without a matching branch is never produced by this method: its name falls
        // through and comes back as the fallback.
        if (inputValue.equalsIgnoreCase("HARMONIZED_PAGE")) {
            return HARMONIZED_PAGE;
        }
        // Reached for any non-null string that matched none of the 245 names, after all 245
        // comparisons have run. Examples are 'MOVIES', 'movie genre' with a space instead of an
        // underscore, and the fallback constant's own name. Returning a constant rather than null
        // or throwing gives callers one value to check for every input this method does not
        // recognize.
        return UNSET_OR_UNRECOGNIZED_ENUM_VALUE;
    }
}
